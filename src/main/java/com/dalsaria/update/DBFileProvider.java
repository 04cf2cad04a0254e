package com.dalsaria.update;

import androidx.core.content.FileProvider;

/**
 * File provider (authority {@code <package>.dbfileprovider}) through which the downloaded update
 * APK is handed to the package installer; its paths are res/xml/db_update_file_paths.xml.
 */
public class DBFileProvider extends FileProvider {
}
