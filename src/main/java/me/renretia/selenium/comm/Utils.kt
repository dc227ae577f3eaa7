/*
 * Extracts zip archives: the depth-based unzip maps each entry to a file under destDir, and the
 * callback unzip writes each entry to the file it is mapped to, skipping entries mapped to null.
 */
package me.renretia.selenium.comm

import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.util.logging.Logger
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.reflect.KClass

class Utils {
	companion object {
		fun <T: Any> getLogger(clazz: KClass<T>): Logger = Logger.getLogger(clazz.java.name)

		// strips the first zipRootDepth path segments of each entry; entries not deeper than that are skipped
		fun unzip(zipFile: File, zipRootDepth: Int, destDir: File) {
			unzip(zipFile) { entry ->
				val paths = entry.name.split("/")
				if (paths.size > zipRootDepth) {
					// With depth 1, "root/a/b.txt" becomes "a/b.txt".
					val relative = paths.drop(zipRootDepth).joinToString("/")
					val normalized = Paths.get(relative).normalize()
					// An entry whose normalized path is absolute or starts with ".." maps to null,
					// so it is not written outside destDir.
					if (normalized.isAbsolute || normalized.startsWith("..")) null else File(destDir, relative)
				} else null
			}
		}
		fun unzip(zipFile: File, eachSavePath: (ZipEntry) -> File?) {
			ZipFile(zipFile).use {
				for(e in it.entries()) {
					val p = eachSavePath(e) ?: continue
					if (e.isDirectory) {
						p.mkdirs()
					} else {
						// Parent directories are created here because a file entry may come before
						// its directory entry, or have none.
						p.parentFile.mkdirs()
						FileOutputStream(p).use { out ->
							it.getInputStream(e).copyTo(out)
						}
					}
				}
			}
		}
	}
}
