/*
 * Checks the static helpers directly: the size text for byte counts, the name and extension taken
 * from a path, and the MD5 checksum of a file on storage.
 */
package com.dallaro.removeduplicate.common;

import com.dallaro.removeduplicate.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getExtension;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getFileName;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getMd5Checksum;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getStringSizeLengthFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The helpers the scan and the result lines rest on. */
@RunWith(RobolectricTestRunner.class)
public class GlobalVarsAndFunctionsTest {

    /**
     * Units step by 1024 and trailing zeros are dropped. 1536 is 1.5 × 1024, so it shows 1.5 KB,
     * and 9/4 of a TB shows 2.25 TB.
     */
    @Test
    public void sizeTextChangesUnitAtEach1024() {
        assertEquals("0 B", getStringSizeLengthFile(0));
        assertEquals("1023 B", getStringSizeLengthFile(1023));
        assertEquals("1 KB", getStringSizeLengthFile(1024));
        assertEquals("1.5 KB", getStringSizeLengthFile(1536));
        assertEquals("1 MB", getStringSizeLengthFile(1024L * 1024));
        assertEquals("1 GB", getStringSizeLengthFile(1024L * 1024 * 1024));
        assertEquals("2.25 TB", getStringSizeLengthFile(1024L * 1024 * 1024 * 1024 * 9 / 4));
        // Just below a unit, rounding to two decimals must not show 1024 of the smaller unit.
        assertEquals("1 MB", getStringSizeLengthFile(1024L * 1024 - 1));
        assertEquals("1 GB", getStringSizeLengthFile(1024L * 1024 * 1024 - 1));
    }

    /**
     * Dots in folder names such as a.d or v1.2 are ignored. Only the last dot of the last segment
     * counts, the extension's case is kept, and a name without a dot gives an empty extension.
     */
    @Test
    public void nameAndExtensionComeFromTheLastSegment() {
        assertEquals("b.tar.gz", getFileName("/sd/a.d/b.tar.gz"));
        assertEquals("gz", getExtension("/sd/a.d/b.tar.gz"));
        assertEquals("JPG", getExtension("/sd/x.JPG"));
        assertEquals("", getExtension("/sd/v1.2/README"));
        assertEquals("it's.pdf", getFileName("/sd/it's.pdf"));
    }

    /**
     * Digests are lowercase hex. The second expected value begins with zeros, so dropping leading
     * zeros would give fewer than 32 characters.
     */
    @Test
    public void md5IsTheFilesHexDigestPaddedTo32() throws Exception {
        File abc = AppFlow.write("abc.txt", "abc");
        File leadingZeros = AppFlow.write("z.txt", "jk8ssl");
        File empty = AppFlow.write("empty.txt", "");
        assertEquals("900150983cd24fb0d6963f7d28e17f72", getMd5Checksum(abc.getPath(), RuntimeEnvironment.getApplication()));
        assertEquals("0000000018e6137ac2caab16074784a6", getMd5Checksum(leadingZeros.getPath(), RuntimeEnvironment.getApplication()));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", getMd5Checksum(empty.getPath(), RuntimeEnvironment.getApplication()));
        // A path to a file that does not exist gives null rather than throwing.
        assertNull(getMd5Checksum(new File(abc.getParentFile(), "missing").getPath(), RuntimeEnvironment.getApplication()));
    }
}
