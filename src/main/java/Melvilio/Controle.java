/*
 * Starts the cheque printer program and carries out each command the window sends. The constructor
 * fills the window from the serial port list, today's date and the three list files, shows the
 * report's line count, and only then registers itself as the window's listener. List commands
 * change the window's list first and then rewrite the whole file from it. Printing needs the
 * serial port opened by the port command, sends one line to it and then appends a line to the
 * report.
 */
package Melvilio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import Interface.Principal;

/**
 * Starts the program: creates the window and the serial link and handles every action command
 * that the window's buttons send. The bank, payee and cost-centre lists and the report of printed
 * cheques are plain UTF-8 text files, one entry a line, in the folder the program starts from.
 */
public class Controle implements ActionListener {

	/**
	 * Relative paths, so every file is read and written in the working directory the program
	 * starts from.
	 */
	static final Path BANCOS = Paths.get("bancos.txt");
	static final Path FAVORECIDOS = Paths.get("favorecidos.txt");
	static final Path CUSTOS = Paths.get("custos.txt");
	static final Path RELATORIO = Paths.get("relatorio.txt");

	Principal obPrincipal = new Principal();
	Serialcomm obSerial = new Serialcomm();

	public static void main(String[] args) throws Exception {
		new Controle();
	}

	Controle() throws Exception {
		obPrincipal.setPortList(obSerial.getListPort());
		obPrincipal.setDateToday();
		// Lines go in file order, so the window lists keep the order they were saved in.
		for (String stLine : readLines(BANCOS)) { obPrincipal.putBanco(stLine); }
		for (String stLine : readLines(FAVORECIDOS)) { obPrincipal.putFavor(stLine); }
		for (String stLine : readLines(CUSTOS)) { obPrincipal.putCusto(stLine); }
		showCount();
		// Commands are only handled once the lists and counter are filled.
		obPrincipal.setOpenEvent(this);
		obPrincipal.Execute();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			// A command not listed here falls through and does nothing.
			switch (event.getActionCommand()) {
			case "DATHOJE": obPrincipal.setDateToday(); break;
			case "PRTOPEN": switchPort(); break;
			case "IMPRIME": imprime(); break;
			case "BNCPUT":
				if (isEmpty("BNCNAME", "banco")) { break; }
				// Bank entries are stored as "code - name", so the code field becomes part of the
				// saved text.
				obPrincipal.putBanco(obPrincipal.getEditValue("BNCCODE") + " - " + obPrincipal.getEditValue("BNCNAME"));
				// The file is rewritten from the window's list after each change, so the file
				// always mirrors the list order.
				save(BANCOS, obPrincipal.listBanco());
				break;
			case "BNCGET": obPrincipal.getBanco(); break;
			case "BNCDEL": obPrincipal.delBanco(); save(BANCOS, obPrincipal.listBanco()); break;
			case "FAVPUT":
				if (isEmpty("FAVNAME", "favorecido")) { break; }
				obPrincipal.putFavor(obPrincipal.getEditValue("FAVNAME"));
				save(FAVORECIDOS, obPrincipal.listFavor());
				break;
			case "FAVGET": obPrincipal.getFavor(); break;
			case "FAVDEL": obPrincipal.delFavor(); save(FAVORECIDOS, obPrincipal.listFavor()); break;
			case "CCTPUT":
				if (isEmpty("CCTNAME", "centro de custo")) { break; }
				obPrincipal.putCusto(obPrincipal.getEditValue("CCTNAME"));
				save(CUSTOS, obPrincipal.listCusto());
				break;
			case "CCTGET": obPrincipal.getCusto(); break;
			case "CCTDEL": obPrincipal.delCusto(); save(CUSTOS, obPrincipal.listCusto()); break;
			case "RELGET":
				// A missing report file gives an empty text area rather than an error.
				JTextArea obText = new JTextArea(String.join("\n", readLines(RELATORIO)), 15, 40);
				obText.setEditable(false);
				JOptionPane.showMessageDialog(null, new JScrollPane(obText), "Relat\u00f3rio", JOptionPane.PLAIN_MESSAGE);
				break;
			case "RELDEL":
				// The file is deleted rather than emptied; readLines treats a missing file as
				// empty, so the counter shows 0.
				Files.deleteIfExists(RELATORIO);
				showCount();
				obPrincipal.setStatus("Relat\u00f3rio limpo");
				break;
			}
		} catch (IOException e) {
			// Any file error from a command is shown in the status line instead of leaving the
			// event handler.
			obPrincipal.setStatus("Erro de arquivo: " + e.getMessage());
		}
	}

	/**
	 * Closes the open port, or opens the port selected in the combo at 9600 baud.
	 */
	private void switchPort() {
		if (obSerial.isOpen()) {
			obSerial.ClosePort();
			obPrincipal.setPortSignal(false);
			obPrincipal.setStatus("Porta serial fechada");
			return;
		}
		String stPort;
		try {
			stPort = obPrincipal.getPortSeleted();
		} catch (NullPointerException e) {
			obPrincipal.setStatus("Nenhuma porta serial encontrada");
			return;
		}
		// OpenPort's result drives both the signal and the status text.
		boolean fgOpen = obSerial.OpenPort(stPort, 9600);
		obPrincipal.setPortSignal(fgOpen);
		obPrincipal.setStatus((fgOpen ? "Porta aberta: " : "Erro ao abrir a porta ") + stPort);
	}

	/**
	 * Sends one cheque as the line "bank;value;date;place;payee" ending in CR LF, adds it to the
	 * report and, in a series, counts the series down and moves the date on by the interval.
	 */
	private void imprime() throws IOException {
		if (!obSerial.isOpen()) {
			obPrincipal.setStatus("Porta serial fechada: abra a porta antes de imprimir");
			return;
		}
		// "0.00" uses the default locale's decimal separator for both parsing and output.
		DecimalFormat ftValue = new DecimalFormat("0.00");
		String stValue = obPrincipal.getEditValue("CHKVALUE").trim();
		ParsePosition obPos = new ParsePosition(0);
		// Parsing with a ParsePosition does not throw. An empty string gives null. "12x" stops at
		// index 2 of 3 and is rejected. Zero parses but fails the check for a value above zero.
		Number obValue = ftValue.parse(stValue, obPos);
		if (obValue == null || obPos.getIndex() != stValue.length() || obValue.doubleValue() <= 0) {
			obPrincipal.setStatus("Valor inv\u00e1lido: " + stValue);
			return;
		}
		// Rewrites the value with two decimals, so "5" is sent as "5.00" where the separator is a
		// dot.
		stValue = ftValue.format(obValue);
		String stDate = obPrincipal.getEditValue("CHKDATE");
		String stBanco = obPrincipal.getEditValue("BNCCODE");
		String stFavor = obPrincipal.getEditValue("FAVNAME");
		byte[] btData = (String.join(";", stBanco, stValue, stDate, obPrincipal.getEditValue("LOCNAME"), stFavor) + "\r\n")
				.getBytes(StandardCharsets.UTF_8);
		// Any result other than 0 stops here, so the report only lists cheques the port took.
		if (obSerial.Send(btData, btData.length) != 0) {
			obPrincipal.setStatus("Erro ao enviar o cheque");
			return;
		}
		// CREATE with APPEND makes the file on the first cheque and adds one line per cheque after
		// that. The field order differs from the line sent to the printer.
		Files.write(RELATORIO, Collections.singletonList(String.join(";", stDate, stBanco, stValue, stFavor, obPrincipal.getEditValue("CCTNAME"))),
				StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		showCount();
		obPrincipal.setStatus("Cheque impresso: " + stValue + " em " + stDate);

		int wdCopy = Integer.parseInt(obPrincipal.getEditValue("CHKCOPY"));
		// The copy field counts the cheques still to print; 0 or less means a single cheque with
		// no countdown.
		if (wdCopy > 0) {
			obPrincipal.SetEditValue("CHKCOPY", String.valueOf(wdCopy - 1));
			// The date only moves while copies remain. With 3 copies, the first two prints each
			// move the date, and the third sets the count to 0 and leaves the date as printed.
			if (wdCopy > 1) {
				DateTimeFormatter ftDate = DateTimeFormatter.ofPattern("dd/MM/yyyy");
				LocalDate dtNext = LocalDate.parse(stDate, ftDate);
				int wdRept = Integer.parseInt(obPrincipal.getEditValue("CHKREPT"));
				// "Dia" adds days; any other type adds months. plusMonths clamps to the month's
				// end, so day 31 moved one month lands on February's last day, and the next step
				// adds to that day, so the 31st never returns.
				dtNext = obPrincipal.getEditValue("REPTYPE").equals("Dia") ? dtNext.plusDays(wdRept) : dtNext.plusMonths(wdRept);
				obPrincipal.SetEditValue("CHKDATE", dtNext.format(ftDate));
			}
		}
	}

	private boolean isEmpty(String stKey, String stName) {
		// Blank means empty after trimming, so a name of spaces is refused and its file is left
		// untouched.
		boolean fgEmpty = obPrincipal.getEditValue(stKey).trim().isEmpty();
		if (fgEmpty) { obPrincipal.setStatus("Informe o nome do " + stName); }
		return fgEmpty;
	}

	private void showCount() throws IOException {
		// Counts report lines by reading the whole file.
		obPrincipal.SetEditValue("RELNAME", String.valueOf(readLines(RELATORIO).size()));
	}

	@SuppressWarnings("unchecked")
	private static void save(Path obFile, Enumeration obList) throws IOException {
		// Replaces the file with one line per element, in enumeration order; an empty list leaves
		// an empty file, not a missing one.
		Files.write(obFile, Collections.list(obList), StandardCharsets.UTF_8);
	}

	private static List<String> readLines(Path obFile) throws IOException {
		// A missing file reads as an empty list, so a first run needs no files.
		return Files.exists(obFile) ? Files.readAllLines(obFile, StandardCharsets.UTF_8) : Collections.emptyList();
	}
}
