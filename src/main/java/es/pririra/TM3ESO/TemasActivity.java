package es.pririra.TM3ESO;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TemasActivity extends Activity implements View.OnClickListener {
    //constant using the BASE64-encoded public key for your Android application
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	
	 // Indicates if the formats were unzipped
    private static boolean formatosDescomprimidos = false;
    
	// Placeholder salt: replace with your own 20 random bytes
    private static final byte[] SALT = new byte[] {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    // A handler on the UI thread.
    private Handler mHandler;
    // A LicenseChecker which manages interaction with the Licensing Server
    private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_temas);
        //Customize the text view.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 
        R.layout.custom_title_bar);
 
        TextView tv = findViewById(R.id.custom_title_text);
        tv.setText(getText(R.string.tutormates_1eso));
 
        //Customize the custom title bar button.
        ImageView b = findViewById(R.id.info_button);
    	b.setOnClickListener(this);
    	
    	// Temas
    	final List<Tema> temas = new ArrayList<Tema>(); 
    	
    	// Números
    	temas.add(new Tema(getString(R.string.numeros), "", true));
    	temas.add(new Tema(getString(R.string.potencias_y_raices), "PYR_N3", false));
    	temas.add(new Tema(getString(R.string.numeros_racionales_decimales), "NRD_N3", false));

    	// Álgebra
    	temas.add(new Tema(getString(R.string.algebra), "", true));
    	temas.add(new Tema(getString(R.string.polinomios), "POL_N3", false));
    	temas.add(new Tema(getString(R.string.ecuaciones), "ECU_N3", false));
    	temas.add(new Tema(getString(R.string.sistemas_lineales), "SIL_N3", false));
    	temas.add(new Tema(getString(R.string.sucesiones), "SUC_N3", false));
    	
    	// Geometría
    	temas.add(new Tema(getString(R.string.geometria), "", true));
    	temas.add(new Tema(getString(R.string.lugares_geometricos), "LUG_N3", false));
    	temas.add(new Tema(getString(R.string.thales_pitagoras), "TYP_N3", false));
    	temas.add(new Tema(getString(R.string.movimientos_plano), "MEP_N3", false));
    	temas.add(new Tema(getString(R.string.simetrias_poliedros), "PLI_N3", false));
    	temas.add(new Tema(getString(R.string.globo_terraqueo), "EGT_N3", false));
    	
    	// Funciones y gráficas
    	temas.add(new Tema(getString(R.string.funciones_graficas), "", true));
    	temas.add(new Tema(getString(R.string.funciones), "FUN_N3", false));
    	temas.add(new Tema(getString(R.string.funciones_afines_cuadraticas), "FLC_N3", false));
    	
    	// Estadística y probabilidad
    	temas.add(new Tema(getString(R.string.estadistica_probabilidad), "", true));
    	temas.add(new Tema(getString(R.string.organizacion_representacion_datos), "ORD_N3", false));
    	temas.add(new Tema(getString(R.string.parametros_estadisticos), "PAR_N3", false));
    	temas.add(new Tema(getString(R.string.probabilidad), "PRB_N3", false));
    	
    	ListView lv = getListView();
    	
    	// Adaptador que maneja un ListView personalizado
    	TemasAdapter adapter = new TemasAdapter(getApplicationContext(), R.layout.temas_item, temas);

    	// Permite utilizar la actividad dentro del hilo
    	final Activity activity = this;
    	
    	lv.setAdapter(adapter);
    	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	    public void onItemClick(final AdapterView<?> parent, final View view,
    	        final int position, long id) {    	    	
    	    	
    	    	// Obtiene el tema seleccionado
    	    	final Tema auxT = temas.get(position);
    	    	
    	    	if ( (auxT != null) && (!auxT.isBloque()) ) {
    	    		final ProgressDialog pd = ProgressDialog.show(activity, "", getString(R.string.cargando_tema), true);
    	    		
    	    		Thread th = new Thread(new Runnable(){

						@Override
						public void run() {
							// Obtiene el tema seleccionado
	    	    	    	final Tema t = temas.get(position);
	    	    	    	try {
	    	    	    		// Check if we have to unzip
	    	    	    		if (!t.isAbierto()) {		
	    	    	    			// Descomprime el contenido
	    	    	    			t.setRootDir(descomprimirTema(t.getIdentificador()));
	    	    	    			t.setAbierto(true);
	    	    	    		}
	    	    	    		
	    	    	    		System.out.println("Seleccionado "+t.getNombre());
	    	    	    		
	    	    	    		Intent myIntent = new Intent(activity, ContenidosActivity.class);
	    	    	    		
	    	    	    		myIntent.putExtra("tema", t);
	    	    	    		myIntent.putExtra("rootPath", t.getRootDir());	    	    	    		
	    	    	    		startActivity(myIntent);
	    	    	    		
	    	    	    		pd.dismiss();
	    	    	    	} catch (Exception e) {
	    	    	    		pd.dismiss();
	    	    	    	}							
						}
    	    			
    	    		});
    	    		th.start();
    	    	}
    	    }
    	});
    	
        desactivarTodo();
        
        // For the handler
        mHandler = new Handler();
        
        // Try to use more data here. ANDROID_ID is a single point of attack.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        
        mChecker = new LicenseChecker(this, new ServerManagedPolicy(this,
            new AESObfuscator(SALT, getPackageName(), deviceId)),
            BASE64_PUBLIC_KEY  // Your public licensing key.
            );
        
        doCheck();
    }

	/**
	 * Descomprime un tema
	 * @param identificador identificador del tema, nombre del recurso raw
	 * @return ruta file:// a los contenidos del tema
	 */
	public String descomprimirTema(String identificador) throws IOException {
		File root = getFilesDir();
		String rootStr = root.getAbsolutePath();
		System.out.println(rootStr);
		
		if (!formatosDescomprimidos) {
			descomprimirFormatos(rootStr);	
		}
		
		
		try {
		    File outputDir = new File(rootStr+"/temas/2ESO/"+identificador);
		    File f = new File(rootStr+"/"+identificador+".zip");
		    
		    InputStream fis = getResources().openRawResource( getResources().getIdentifier(identificador.toLowerCase(), "raw", getPackageName()) );		    
		    
		    inputstreamToFile(fis, f);
		    fis.close();
		    ZipHelper.unzip(f, outputDir);
		} catch (Exception e) {
			Log.d("control", "unzip error: " + e);
			throw e;
		}		
		
		return "file://"+rootStr+"/temas/2ESO/"+identificador+"/"+getString(R.string.idioma)+"/contents/";
	}

	/**
	 * Descomprime todos los formatos, se invoca como parte de descomprimirTema.
	 * @param rootStr directorio raíz de la aplicación
	 */
	private void descomprimirFormatos(String rootStr) throws IOException {
		try {
		    File outputDir = new File(rootStr+"/temas");
		    outputDir.mkdirs();
		    
		    File f = new File(rootStr+"/formatos.zip");	   		    
		    InputStream fis = getResources().openRawResource(R.raw.formatos);	
		    
		    inputstreamToFile(fis, f);
		    fis.close();
		    ZipHelper.unzip(f, outputDir);
		    formatosDescomprimidos = true;
		} catch (Exception e) {
			Log.d("control", "unzip error: " + e);
			throw e;
		}		
	}
	
	
	public static void inputstreamToFile(InputStream in, File output) {
        try {
            FileOutputStream out = new FileOutputStream(output);
            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.d("Utils.downloadFile()", e.getMessage());
        }
    }
	
    private ListView getListView() {
		return findViewById(R.id.listView1);
	}

    @Override
	public void onClick(View v) {
    	Intent myIntent = new Intent(this, InfoActivity.class);
		startActivity(myIntent);		
	}
    
    /**
     * Punto para desactivar los elementos de la interfaz hasta que llegue la
     * respuesta del servidor de licencias; actualmente no hace nada.
     */
    public void desactivarTodo() {
    	runOnUiThread(new Runnable() {
		      @Override 
		      public void run() {
		      }
	    	});
    }
    
    /**
     * Punto para activar los elementos de la interfaz; actualmente no hace nada.
     */
    public void activarTodo() {
    	runOnUiThread(new Runnable() {
		      @Override 
		      public void run() {
		      }
	    	});
    }
	
	private void doCheck() {
        setProgressBarIndeterminateVisibility(true);
        mChecker.checkAccess(mLicenseCheckerCallback);
    }
	
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        public void allow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            
            System.out.println("Todo correcto, licencia");
            
            activarTodo();
        }

        public void dontAllow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            
            displayDialog(policyReason == Policy.RETRY);
        }
        
        public void applicationError(int errorCode) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            
            displayDialog(true);
        }
    }
	
	private void displayDialog(final boolean showRetry) {
        mHandler.post(new Runnable() {
            public void run() {
                setProgressBarIndeterminateVisibility(false);
                showDialog(showRetry ? 1 : 0);   
            }
        });
    }
	
	/**
	 * Aviso de licencia rechazada: id 1 permite reintentar, id 0 sale de la aplicación.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
		return new AlertDialog.Builder(this)
			.setMessage(R.string.sin_licencia)
			.setCancelable(false)
			.setPositiveButton(id == 1 ? R.string.reintentar : R.string.salir, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (id == 1) {
						doCheck();
					} else {
						finish();
					}
				}
			})
			.create();
	}
	
	/**
     * Contact the LVL Checker in onDestroy and release it's resources and callback.
     */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        mChecker.onDestroy();
    }

}
