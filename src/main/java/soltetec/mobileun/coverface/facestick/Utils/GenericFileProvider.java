/*
 * Subclasses FileProvider without adding anything, so it serves files through content URIs exactly
 * as FileProvider does, under its own class name.
 */
package soltetec.mobileun.coverface.facestick.Utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
