package com.dralera.client.ui.ktv

import java.io.File

/**
 * Which folders the local-video scan (MediaFileScanner, kind 0) enters below [root]: not hidden
 * ones, and not the apps' data folder "Android" of a volume.
 */
class WalkFilter(private val root: File, private val kind: Int) : (File) -> Boolean {
    override fun invoke(dir: File): Boolean =
        dir == root || !(dir.name.startsWith(".") || (dir.parentFile == root && dir.name == "Android"))
}
