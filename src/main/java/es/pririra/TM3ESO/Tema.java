package es.pririra.TM3ESO;

import java.io.Serializable;

/**
 * Un tema de la lista, o la cabecera de un bloque de temas.
 */
public class Tema implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nombre;
	private String identificador;
	private boolean bloque;
	// Indica si el tema ya se ha descomprimido
	private boolean abierto = false;
	// Ruta file:// a los contenidos descomprimidos
	private String rootDir;

	public Tema(String nombre, String identificador, boolean bloque) {
		this.nombre = nombre;
		this.identificador = identificador;
		this.bloque = bloque;
	}

	public String getNombre() {
		return nombre;
	}

	public String getIdentificador() {
		return identificador;
	}

	public boolean isBloque() {
		return bloque;
	}

	public boolean isAbierto() {
		return abierto;
	}

	public void setAbierto(boolean abierto) {
		this.abierto = abierto;
	}

	public String getRootDir() {
		return rootDir;
	}

	public void setRootDir(String rootDir) {
		this.rootDir = rootDir;
	}
}
