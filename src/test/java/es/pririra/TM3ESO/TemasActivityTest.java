/*
 * Drives TemasActivity under Robolectric through its theme list, theme opening, info button and
 * licence dialogs. Each test gets a freshly set-up activity. Because the LicenseChecker in this
 * document refuses every check, setup already leaves a refusal dialog showing. Opening a theme is
 * checked end to end: the intent the list starts is used to build a ContenidosActivity, and the
 * file behind its WebView URL is read back from disk.
 */
package es.pririra.TM3ESO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TemasActivityTest {

	/**
	 * A field initialiser runs once per test instance, so each test starts from a newly created,
	 * started and resumed activity.
	 */
	private final ActivityController<TemasActivity> controller = Robolectric.buildActivity(TemasActivity.class).setup();
	private final TemasActivity activity = controller.get();

	@Test
	public void muestraTitulosYTemasBajoSusBloques() {
		assertEquals("Matemáticas 1º ESO", ((TextView) activity.findViewById(R.id.custom_title_text)).getText().toString());
		ListView lv = activity.findViewById(R.id.listView1);
		ListAdapter adapter = lv.getAdapter();
		assertEquals(21, adapter.getCount());
		StringBuilder bloques = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Tema t = (Tema) adapter.getItem(i);
			TextView tv = adapter.getView(i, null, lv).findViewById(R.id.nombreTema);
			assertEquals(t.getNombre(), tv.getText().toString());
			if (t.isBloque()) {
				bloques.append(i).append(' ');
			}
		}
		// Out of 21 rows, only positions 0, 3, 8, 14 and 17 are block headers, and every row view
		// must show its Tema's name.
		assertEquals("0 3 8 14 17 ", bloques.toString());
		assertEquals("Potencias y raíces", ((Tema) adapter.getItem(1)).getNombre());
		assertEquals("PRB_N3", ((Tema) adapter.getItem(20)).getIdentificador());
	}

	@Test
	public void abreTemasYNoLasCabeceras() throws Exception {
		ListView lv = activity.findViewById(R.id.listView1);
		// Position 0 is a block header, so a click on it must start nothing, even after the main
		// looper runs its queued work.
		lv.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());

		abreTema(lv, 1, "Potencias y raíces");
		abreTema(lv, 20, "Probabilidad");
		// Opening themes must also unpack the shared formats folder under files/temas.
		assertTrue(new File(activity.getFilesDir(), "temas/formatos/estilos.css").isFile());
	}

	private void abreTema(ListView lv, int position, String nombre) throws Exception {
		lv.performItemClick(null, position, position);
		Intent intent = null;
		// Unzipping may finish off the main thread, so the loop polls up to 500 times at 10 ms
		// each (about 5 s), idling the main looper each time so posted callbacks can start the
		// activity. If none starts, intent stays null and the next line throws.
		for (int i = 0; i < 500 && intent == null; i++) {
			ShadowLooper.idleMainLooper();
			intent = shadowOf(activity).getNextStartedActivity();
			Thread.sleep(10);
		}
		assertEquals(ContenidosActivity.class.getName(), intent.getComponent().getClassName());

		ContenidosActivity contenidos = Robolectric.buildActivity(ContenidosActivity.class, intent).setup().get();
		assertEquals(nombre, contenidos.getTitle().toString());
		String url = shadowOf((WebView) contenidos.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("file://") && url.endsWith("/es/contents/index.html"));
		String html = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
		assertTrue(html.contains("<h1>" + nombre + "</h1>"));
	}

	@Test
	public void elBotonDeInformacionAbreInfo() {
		activity.findViewById(R.id.info_button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		assertEquals(info.getString(R.string.info_texto), ((TextView) shadowOf(info).getContentView()).getText().toString());
	}

	@Test
	public void sinLicenciaAvisaYSale() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.sin_licencia), shadowOf(dialog).getMessage().toString());

		// The positive button of the refusal dialog must finish the activity. The controller is
		// then destroyed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		controller.destroy();
	}

	@Test
	public void reintentarVuelveAComprobarLaLicencia() {
		// The dialog shown for id 1 carries the retry label. Pressing it repeats the check, which
		// is refused again, so the newest dialog must offer the exit label instead.
		activity.showDialog(1);
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.reintentar), retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.salir), again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertTrue(again.isShowing());
	}
}
