/*
 * Checks that every int constant in R's nested classes matches an id that aapt assigns when it
 * packages the manifest and resources, by building target/resources.ap_ and searching its dumped
 * resource table.
 */
package com.ralretor.sweetstory;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    /**
     * Output is read fully before waitFor so the process cannot stall on a full pipe, and a
     * nonzero exit fails with that output as the message.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    @Test
    public void aaptGivesTheIdsOfR() throws Exception {
        run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/resources.ap_");
        String dump = run("aapt", "dump", "resources", "target/resources.ap_");
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // A drawable field named icon holding 0x7f020000 becomes "0x7f020000
                // com.ralretor.sweetstory:drawable/icon:".
                String entry = String.format("0x%08x com.ralretor.sweetstory:%s/%s:",
                        field.getInt(null), type.getSimpleName(), field.getName());
                assertTrue(entry, dump.contains(entry));
            }
        }
    }
}
