/*
 * Tests the program through its window by running the constructor and clicking buttons found by
 * action command or label. A bash script is started once for the whole class; the tests expect
 * each line the program sends to the port to come back on the script's output, where a reader
 * thread queues it. Before each test the list and report files are deleted and the queue emptied.
 * After each test the port is closed and all windows disposed, so the next test opens the port and
 * finds components afresh.
 */
package Melvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the program as main does, with stubs/printer holding /dev/ttyUSB9, and presses the
 * window's buttons.
 */
public class ControleTest {

	static final String PORT = "/dev/ttyUSB9";
	static Process obPrinter;
	static final BlockingQueue<String> stPrinted = new LinkedBlockingQueue<>();
	/**
	 * Formatted with the default locale, just as the program parses and formats values, so the
	 * expected text matches on any locale.
	 */
	static final String VALUE = new DecimalFormat("0.00").format(123.45);
	Controle ct;

	@BeforeClass
	public static void startPrinter() throws Exception {
		// If basedir is unset, File falls back to the script path relative to the working
		// directory.
		obPrinter = new ProcessBuilder("bash", new File(System.getProperty("basedir"), "stubs/printer").getPath(), PORT).start();
		Thread obReader = new Thread(() -> {
			try (BufferedReader obIn = new BufferedReader(new InputStreamReader(obPrinter.getInputStream(), "UTF-8"))) {
				// Every output line of the script is queued; tests poll with a timeout to wait for
				// a sent cheque.
				for (String stLine; (stLine = obIn.readLine()) != null;) { stPrinted.add(stLine); }
			} catch (Exception e) {}
		});
		obReader.setDaemon(true);
		obReader.start();
		// Waits at most 50 × 100 ms for the device path to appear, and goes on without failing if
		// it never does.
		for (int i = 0; i < 50 && !Files.exists(Paths.get(PORT)); i++) { Thread.sleep(100); }
	}

	@AfterClass
	public static void stopPrinter() { obPrinter.destroy(); }

	@Before
	public void clean() throws Exception {
		// The same relative paths Controle uses, so each test starts with no lists and no report.
		for (Path obFile : new Path[] {Controle.BANCOS, Controle.FAVORECIDOS, Controle.CUSTOS, Controle.RELATORIO}) {
			Files.deleteIfExists(obFile);
		}
		stPrinted.clear();
	}

	@After
	public void close() {
		// Closing the port lets the next test open it again.
		if (ct != null) { ct.obSerial.ClosePort(); }
		for (Window obWindow : Window.getWindows()) { obWindow.dispose(); }
	}

	/**
	 * Depth first in component order; returns the first match, or null when none is found.
	 */
	static <T extends Component> T find(Container obRoot, Class<T> clType, Predicate<T> fgMatch) {
		for (Component obChild : obRoot.getComponents()) {
			if (clType.isInstance(obChild) && fgMatch.test(clType.cast(obChild))) { return clType.cast(obChild); }
			if (obChild instanceof Container) {
				T obFound = find((Container) obChild, clType, fgMatch);
				if (obFound != null) { return obFound; }
			}
		}
		return null;
	}

	static <T extends Component> T find(Class<T> clType, Predicate<T> fgMatch) {
		for (Window obWindow : Window.getWindows()) {
			// Only showing windows are searched, so windows disposed by earlier tests are skipped.
			T obFound = obWindow.isShowing() ? find(obWindow, clType, fgMatch) : null;
			if (obFound != null) { return obFound; }
		}
		return null;
	}

	static void click(String stCommand) {
		// Matches the action command or the button text. If nothing matches, find returns null and
		// the click throws.
		find(AbstractButton.class, b -> stCommand.equals(b.getActionCommand()) || stCommand.equals(b.getText())).doClick();
	}

	static void assertStatus(String stStart) {
		// A prefix match, so "Porta serial fechada" also accepts the longer closed-port message
		// from printing.
		assertNotNull("status " + stStart, find(JLabel.class, l -> l.getText().startsWith(stStart)));
	}

	static String counter() {
		AbstractButton obRel = find(AbstractButton.class, b -> "RELGET".equals(b.getActionCommand()));
		// The counter is taken to be the first text field in the same container as the report
		// button.
		return find(obRel.getParent(), JTextField.class, f -> true).getText();
	}

	void openPort() {
		// Only works if the port list holds PORT, as the first test checks.
		find(JComboBox.class, c -> true).setSelectedItem(PORT);
		click("PRTOPEN");
	}

	void fill(String stValue, String stDate) {
		ct.obPrincipal.SetEditValue("BNCCODE", "341");
		ct.obPrincipal.SetEditValue("CHKVALUE", stValue);
		ct.obPrincipal.SetEditValue("CHKDATE", stDate);
		ct.obPrincipal.SetEditValue("LOCNAME", "Recife");
		ct.obPrincipal.SetEditValue("FAVNAME", "Jos\u00e9 Silva");
		ct.obPrincipal.SetEditValue("CCTNAME", "Obras");
	}

	@Test
	public void startFillsPortsDateListsAndCounter() throws Exception {
		Files.write(Controle.BANCOS, Arrays.asList("001 - Brasil"));
		Files.write(Controle.RELATORIO, Arrays.asList("a", "b"));
		ct = new Controle();
		JComboBox obCombo = find(JComboBox.class, c -> true);
		// The combo holds exactly the ports the serial link lists.
		assertEquals(ct.obSerial.getListPort().length, obCombo.getItemCount());
		assertTrue(Arrays.asList(ct.obSerial.getListPort()).contains(PORT));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ct.obPrincipal.getEditValue("CHKDATE"));
		assertEquals(Arrays.asList("001 - Brasil"), Collections.list(ct.obPrincipal.listBanco()));
		// The two report lines written above give a count of 2.
		assertEquals("2", counter());
		ct.obPrincipal.SetEditValue("CHKDATE", "01/01/2020");
		click("DATHOJE");
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ct.obPrincipal.getEditValue("CHKDATE"));
	}

	@Test
	public void serialOpensAndClosesTheStandInPort() throws Exception {
		ct = new Controle();
		// The port signal is found as the panel with a bevel border; its background marks the port
		// open or closed.
		JPanel obSignal = find(JPanel.class, p -> p.getBorder() instanceof BevelBorder);
		openPort();
		assertTrue(ct.obSerial.isOpen());
		assertEquals(new Color(34, 139, 34), obSignal.getBackground());
		assertStatus("Porta aberta: " + PORT);
		click("PRTOPEN");
		assertEquals(new Color(220, 20, 60), obSignal.getBackground());
		assertStatus("Porta serial fechada");
		// A port that does not exist makes OpenPort fail. An empty list leaves no selection, which
		// switchPort reports as no port found.
		ct.obPrincipal.setPortList(new Object[] {"/dev/ttyUSB99"});
		click("PRTOPEN");
		assertEquals(new Color(220, 20, 60), obSignal.getBackground());
		assertStatus("Erro ao abrir a porta");
		ct.obPrincipal.setPortList(new Object[0]);
		click("PRTOPEN");
		assertStatus("Nenhuma porta serial encontrada");
	}

	@Test
	public void listsAreKeptBetweenRuns() throws Exception {
		ct = new Controle();
		ct.obPrincipal.SetEditValue("BNCCODE", "237");
		for (String stList : new String[] {"BNC", "FAV", "CCT"}) {
			for (String stName : new String[] {"Um", "Dois"}) {
				ct.obPrincipal.SetEditValue(stList + "NAME", stName);
				// Each list gets "Um" then "Dois"; the bank entries take the code 237 set above.
				click(stList + "PUT");
			}
			ct.obPrincipal.SetEditValue(stList + "NAME", "");
			// With the name field cleared, fetching is expected to bring back the last added
			// entry, which is then deleted, leaving only "Um".
			click(stList + "GET");
			assertEquals("Dois", ct.obPrincipal.getEditValue(stList + "NAME"));
			click(stList + "DEL");
		}
		// Disposes the first window and closes the port so the rebuilt program reloads purely from
		// the files.
		close();
		ct = new Controle();
		assertEquals(Arrays.asList("237 - Um"), Collections.list(ct.obPrincipal.listBanco()));
		assertEquals(Arrays.asList("Um"), Collections.list(ct.obPrincipal.listFavor()));
		assertEquals(Arrays.asList("Um"), Collections.list(ct.obPrincipal.listCusto()));
	}

	@Test
	public void emptyNameAddsNothing() throws Exception {
		ct = new Controle();
		ct.obPrincipal.SetEditValue("FAVNAME", " ");
		click("FAVPUT");
		assertStatus("Informe o nome do favorecido");
		assertTrue(Collections.list(ct.obPrincipal.listFavor()).isEmpty());
		// The blank name is refused before saving, so the file is never created.
		assertTrue(!Files.exists(Controle.FAVORECIDOS));
	}

	@Test
	public void printSendsTheChequeAndTheReportFollows() throws Exception {
		ct = new Controle();
		openPort();
		fill(VALUE, "20/12/2026");
		click("IMPRIME");
		// readLine drops the line end, so the CR LF sent is not part of the expected text.
		assertEquals("341;" + VALUE + ";20/12/2026;Recife;Jos\u00e9 Silva", stPrinted.poll(5, TimeUnit.SECONDS));
		// The report keeps date, bank, value, payee and cost centre, in a different order from the
		// printed line.
		assertEquals(Arrays.asList("20/12/2026;341;" + VALUE + ";Jos\u00e9 Silva;Obras"), Files.readAllLines(Controle.RELATORIO));
		assertEquals("1", counter());
		// After one print the copy count is 0 and the date unchanged, since the date only moves
		// while copies remain.
		assertEquals("0", ct.obPrincipal.getEditValue("CHKCOPY"));
		assertEquals("20/12/2026", ct.obPrincipal.getEditValue("CHKDATE"));

		// The report dialog is modal and blocks, so it is opened later on the event thread while
		// this thread polls up to 5 s for its text area.
		SwingUtilities.invokeLater(() -> click("RELGET"));
		JTextArea obShown = null;
		for (int i = 0; i < 50 && obShown == null; i++) {
			Thread.sleep(100);
			obShown = find(JTextArea.class, t -> true);
		}
		assertEquals("20/12/2026;341;" + VALUE + ";Jos\u00e9 Silva;Obras", obShown.getText());
		// Disposing the dialog's window ends the modal call.
		SwingUtilities.getWindowAncestor(obShown).dispose();

		click("RELDEL");
		assertTrue(!Files.exists(Controle.RELATORIO));
		assertEquals("0", counter());
	}

	@Test
	public void seriesCountsDownAndMovesTheDate() throws Exception {
		ct = new Controle();
		openPort();
		fill(VALUE, "31/01/2026");
		ct.obPrincipal.SetEditValue("CHKCOPY", "3");
		// Three copies at one month: the 31st moves to February's last day, and the next month
		// adds to that day, giving the 28th again.
		for (String stDate : new String[] {"31/01/2026", "28/02/2026", "28/03/2026"}) {
			click("IMPRIME");
			assertTrue(stPrinted.poll(5, TimeUnit.SECONDS).contains(";" + stDate + ";"));
		}
		assertEquals("0", ct.obPrincipal.getEditValue("CHKCOPY"));
		assertEquals("28/03/2026", ct.obPrincipal.getEditValue("CHKDATE"));
		assertEquals("IMPRIMIR", find(AbstractButton.class, b -> "IMPRIME".equals(b.getActionCommand())).getText().replaceAll("<[^>]*>", ""));

		// Selects the day interval, so the next print adds 10 days instead of months: the 28th of
		// March becomes the 7th of April.
		click("Dias");
		ct.obPrincipal.SetEditValue("CHKCOPY", "2");
		ct.obPrincipal.SetEditValue("CHKREPT", "10");
		click("IMPRIME");
		assertEquals("1", ct.obPrincipal.getEditValue("CHKCOPY"));
		assertEquals("07/04/2026", ct.obPrincipal.getEditValue("CHKDATE"));
		// Three cheques from the series plus this one.
		assertEquals(4, Files.readAllLines(Controle.RELATORIO).size());
	}

	@Test
	public void closedPortOrBadValueSendsNothing() throws Exception {
		ct = new Controle();
		fill(VALUE, "20/12/2026");
		click("IMPRIME");
		assertStatus("Porta serial fechada");
		openPort();
		// Each value fails a different check: nothing parses, text is left over, or the value is
		// not above zero.
		for (String stValue : new String[] {"", "12x", new DecimalFormat("0.00").format(0)}) {
			ct.obPrincipal.SetEditValue("CHKVALUE", stValue);
			click("IMPRIME");
			assertStatus("Valor inv\u00e1lido");
		}
		// Nothing reached the port within a second, and no report was written.
		assertNull(stPrinted.poll(1, TimeUnit.SECONDS));
		assertTrue(!Files.exists(Controle.RELATORIO));
	}
}
