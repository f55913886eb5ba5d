package archive.tar.io;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a tar archive record by record through commons-compress; read() returns -1 at the end of
 * the current record.
 */
public class TarReader extends TarArchiveInputStream {

	public TarReader(InputStream in) {
		super(in);
	}

	public TarRecord nextRecord() throws IOException {
		TarArchiveEntry entry = getNextEntry();
		return entry == null ? null : new TarRecord(entry);
	}
}
