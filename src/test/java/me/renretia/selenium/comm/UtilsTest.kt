/*
 * Tests Utils.getLogger naming and both Utils.unzip forms: stripping leading path parts into a
 * directory, or asking a function where each entry goes.
 */
package me.renretia.selenium.comm

import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.test.*

class UtilsTest {
	val dir: File = Files.createTempDirectory("utils").toFile()

	// each file entry holds its own name
	fun zip(vararg names: String) = File(dir, "t.zip").also { f ->
		ZipOutputStream(f.outputStream()).use { z ->
			for (n in names) {
				z.putNextEntry(ZipEntry(n))
				// Names ending in "/" are directory entries and carry no data.
				if (!n.endsWith("/")) z.write(n.toByteArray())
			}
		}
	}

	@Test fun getLogger() = assertEquals(UtilsTest::class.java.name, Utils.getLogger(UtilsTest::class).name)

	@Test fun unzipStripsRoot() {
		// Stripping one part turns "pkg/bin/tool" into bin/tool under d.
		Utils.unzip(zip("pkg/bin/tool"), 1, File(dir, "d"))
		assertEquals("pkg/bin/tool", File(dir, "d/bin/tool").readText())
	}

	@Test fun unzipSkipsShallowAndEscaping() {
		// After stripping one part, "top" has nothing left, "pkg/../evil" climbs upward and
		// "pkg//abs" starts with "/", so nothing is written.
		Utils.unzip(zip("top", "pkg/../evil", "pkg//abs"), 1, File(dir, "d"))
		assertFalse(File(dir, "evil").exists())
		assertFalse(File(dir, "d").exists())
	}

	@Test fun unzipWhereFunctionSays() {
		// A null result skips the entry.
		Utils.unzip(zip("a/f", "e/", "skip")) { if (it.name == "skip") null else File(dir, "d/" + it.name) }
		assertEquals("a/f", File(dir, "d/a/f").readText())
		assertTrue(File(dir, "d/e").isDirectory)
		assertFalse(File(dir, "d/skip").exists())
	}
}
