package archive.tar.io;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

/**
 * One record of a tar archive, read by TarReader.
 */
public class TarRecord {

	private final TarArchiveEntry entry;

	TarRecord(TarArchiveEntry entry) {
		this.entry = entry;
	}

	/** The record's path inside the archive, with "/" separators. */
	public String getPath() {
		return entry.getName();
	}
}
