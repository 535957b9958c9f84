package es.pririra.TM3ESO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Descompresión de los zip de temas y formatos.
 */
public class ZipHelper {

	/**
	 * Extrae todas las entradas del zip bajo outputDir, creando las carpetas necesarias.
	 * @param zip fichero zip
	 * @param outputDir directorio de destino
	 */
	public static void unzip(File zip, File outputDir) throws IOException {
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
		try {
			byte[] buffer = new byte[1024];
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File f = new File(outputDir, entry.getName());
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(f);
				try {
					int len;
					while ((len = zis.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zis.close();
		}
	}
}
