/*
 * Builds a fixed-size Swing window for entering cheque data and exposes it to an outside
 * controller through string-keyed getters and setters. The data covers value, bank code and name,
 * date, place, payee, cost centre, number of cheques and repeat interval. The constructor only
 * lays out components and wires local behaviour: keyboard focus order, date normalisation, the
 * print-button caption and double-click picks from the bank and payee lists. Every button carries
 * an action command but does nothing until setOpenEvent registers one shared listener. Three list
 * models back the bank, payee and cost-centre lists; they are filled by the put methods, trimmed
 * by the del methods and read back through the list methods.
 */
package Interface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.MaskFormatter;

public class Principal {

	/**
	 * Created at field initialisation so the constructor can configure it directly; the window is
	 * shown only when Execute is called.
	 */
	private JFrame frmDeskcheckMenno = new JFrame();
	private JLabel lbStatus;
	private JTextField obBncCode;
	private JTextField obBncName;
	private JTextField obFavName;
	private JFormattedTextField obChkDate;
	private JButton obImprimir;
	private JButton obFavPut;
	private JButton obFavDel;
	private JButton obToday;
	private JButton obBncDel;
	private JButton obBncPut;
	private JButton obBncGet;
	private JButton obFavGet;
	private JFormattedTextField obChkValue;
	/**
	 * Each of these three models is shared between its JList and the put/get/del/list methods
	 * below, so changes made through either side show up in the other.
	 */
	private DefaultListModel lmBncList;
	private DefaultListModel lmFavList;
	private DefaultListModel lmCctList;
	private JTextField obLocName;
	private JTextField obCctName;
	private JList obBncList;
	private JList obFavList;
	private JList obCctList;
	private JSpinner obRepeats;
	private JSpinner obCopies;
	private JButton obCctGet;
	private JButton obCctPut;
	private JButton obCctDel;
	private JRadioButton obRepeatDay;
	private JRadioButton obRepeatMes;
	private JPanel panel_1;
	private JPanel obComSignal;
	private JLabel label;
	private JButton obComSwitch;
	private JComboBox obComCombo;
	/**
	 * Shows the cheque counter; its text is written through SetEditValue with the key "RELNAME"
	 * and is not read back by getEditValue.
	 */
	private JTextField obChkCounter;
	private JButton obRelatorio;
	private JButton obRelLimpar;

	/**
	 * Declared to throw because the MaskFormatter built for the bank code can throw ParseException
	 * when its mask is compiled.
	 */
	public Principal() throws Exception {
		frmDeskcheckMenno.getContentPane().setBackground(new Color(240, 240, 240));

		frmDeskcheckMenno.setTitle("DeskCheck Menno");
		frmDeskcheckMenno.setResizable(false);
		frmDeskcheckMenno.setBounds(100, 100, 410, 560);
		frmDeskcheckMenno.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout every component is placed by absolute pixel bounds, so moving or
		// resizing one means editing its setBounds and checking neighbours by hand.
		frmDeskcheckMenno.getContentPane().setLayout(null);

		JPanel panel_2 = new JPanel();
		panel_2.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_2.setBounds(10, 485, 384, 27);
		frmDeskcheckMenno.getContentPane().add(panel_2);
		panel_2.setLayout(null);

		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane_1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane_1.setBounds(213, 10, 181, 84);
		frmDeskcheckMenno.getContentPane().add(scrollPane_1);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setBounds(213, 131, 181, 84);
		frmDeskcheckMenno.getContentPane().add(scrollPane);

		JScrollPane scrollPane_2 = new JScrollPane();
		scrollPane_2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane_2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane_2.setBounds(214, 252, 181, 84);
		frmDeskcheckMenno.getContentPane().add(scrollPane_2);

		JLabel lblValor = new JLabel("Valor do Cheque:");
		lblValor.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblValor.setBounds(10, 14, 84, 14);
		frmDeskcheckMenno.getContentPane().add(lblValor);

		JLabel lblDataNoCheque = new JLabel("Data do Cheque:");
		lblDataNoCheque.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblDataNoCheque.setBounds(10, 127, 93, 14);
		frmDeskcheckMenno.getContentPane().add(lblDataNoCheque);

		JLabel lblNewLabel_1 = new JLabel("Favorecido:");
		lblNewLabel_1.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblNewLabel_1.setBounds(10, 204, 84, 14);
		frmDeskcheckMenno.getContentPane().add(lblNewLabel_1);

		final JLabel obBncLabel = new JLabel("Nome do Banco");
		obBncLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		obBncLabel.setHorizontalAlignment(SwingConstants.LEFT);
		obBncLabel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obBncLabel.setBounds(10, 82, 105, 14);
		frmDeskcheckMenno.getContentPane().add(obBncLabel);

		JLabel lblLocal = new JLabel("Local:");
		lblLocal.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblLocal.setBounds(10, 181, 30, 14);
		frmDeskcheckMenno.getContentPane().add(lblLocal);

		// The status label sits inside the bottom etched panel and is rewritten through setStatus.
		lbStatus = new JLabel("Observa\u00e7\u00f5es");
		lbStatus.setBounds(10, 0, 346, 27);
		panel_2.add(lbStatus);

		obImprimir = new JButton("<html><center>IMPRIMIR</center></html>");
		obImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
		obImprimir.setFont(new Font("Tahoma", Font.BOLD, 12));
		obImprimir.setAlignmentX(Component.CENTER_ALIGNMENT);
		obImprimir.setActionCommand("IMPRIME");
		obImprimir.setBorder(new LineBorder(new Color(0, 0, 0)));
		obImprimir.setBounds(10, 377, 84, 95);
		frmDeskcheckMenno.getContentPane().add(obImprimir);
		// Enter on the print button calls doClick, which fires the registered action listeners as
		// a mouse click would, then returns focus to the value field so the next cheque can be
		// typed; this listener itself only moves focus on Space.
		obImprimir.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				int c = event.getKeyCode();
				if(c == KeyEvent.VK_ENTER) {obImprimir.doClick(); obChkValue.requestFocus();}
				if(c == KeyEvent.VK_SPACE) {obChkValue.requestFocus();}
			}
		});

		obFavPut = new JButton("Insere");
		obFavPut.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obFavPut.setAlignmentX(Component.CENTER_ALIGNMENT);
		obFavPut.setActionCommand("FAVPUT");
		obFavPut.setBorder(new LineBorder(new Color(0, 0, 0)));
		obFavPut.setBounds(280, 218, 52, 23);
		frmDeskcheckMenno.getContentPane().add(obFavPut);

		obFavDel = new JButton("Apagar");
		obFavDel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obFavDel.setAlignmentX(Component.CENTER_ALIGNMENT);
		obFavDel.setActionCommand("FAVDEL");
		obFavDel.setBorder(new LineBorder(new Color(0, 0, 0)));
		obFavDel.setBounds(342, 218, 52, 23);
		frmDeskcheckMenno.getContentPane().add(obFavDel);

		obToday = new JButton("Hoje");
		obToday.setActionCommand("DATHOJE");
		obToday.setBorder(new LineBorder(new Color(0, 0, 0)));
		obToday.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obToday.setBounds(138, 141, 46, 25);
		frmDeskcheckMenno.getContentPane().add(obToday);

		obBncDel = new JButton("Apagar");
		obBncDel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obBncDel.setBorder(new LineBorder(new Color(0, 0, 0)));
		obBncDel.setAlignmentX(Component.CENTER_ALIGNMENT);
		obBncDel.setActionCommand("BNCDEL");
		obBncDel.setBounds(342, 97, 52, 23);
		frmDeskcheckMenno.getContentPane().add(obBncDel);

		obBncPut = new JButton("Insere");
		obBncPut.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obBncPut.setBorder(new LineBorder(new Color(0, 0, 0)));
		obBncPut.setAlignmentX(Component.CENTER_ALIGNMENT);
		obBncPut.setActionCommand("BNCPUT");
		obBncPut.setBounds(280, 97, 52, 23);
		frmDeskcheckMenno.getContentPane().add(obBncPut);

		obBncGet = new JButton("<");
		obBncGet.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obBncGet.setBorder(new LineBorder(new Color(0, 0, 0)));
		obBncGet.setAlignmentX(Component.CENTER_ALIGNMENT);
		obBncGet.setActionCommand("BNCGET");
		obBncGet.setBounds(196, 97, 74, 23);
		frmDeskcheckMenno.getContentPane().add(obBncGet);

		obFavGet = new JButton("<");
		obFavGet.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obFavGet.setBorder(new LineBorder(new Color(0, 0, 0)));
		obFavGet.setAlignmentX(Component.CENTER_ALIGNMENT);
		obFavGet.setActionCommand("FAVGET");
		obFavGet.setBounds(195, 218, 74, 23);
		frmDeskcheckMenno.getContentPane().add(obFavGet);

		obBncName = new JTextField();
		obBncName.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obBncName.setColumns(10);
		obBncName.setBounds(56, 97, 128, 23);
		frmDeskcheckMenno.getContentPane().add(obBncName);

		// Formatting always shows two decimals and at most 12 integer digits, and the decimal
		// separator comes from the default locale. The starting text "50,00" uses a comma, so it
		// reads as fifty only where the locale's separator is a comma.
		DecimalFormat ftMaskValue = new DecimalFormat("0.00");
		ftMaskValue.setMaximumIntegerDigits(12);
		obChkValue = new JFormattedTextField(ftMaskValue);
		obChkValue.setHorizontalAlignment(SwingConstants.RIGHT);
		obChkValue.setFont(new Font("Impact", Font.PLAIN, 22));
		obChkValue.setBounds(9, 27, 175, 40);
		obChkValue.setText("50,00");
		frmDeskcheckMenno.getContentPane().add(obChkValue);
		// Enter walks focus through the entry fields in a loop: value, bank code, date, place,
		// payee, print button, and back to value. Each field's key listener holds one step of that
		// chain.
		obChkValue.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				int c = event.getKeyCode();
				if(c == KeyEvent.VK_ENTER) {obBncCode.requestFocus();}
			}
		});

		// The mask accepts exactly three digits, and the placeholder '0' fills positions not yet
		// typed, so the field reads like "000" before input. getBanco relies on the same
		// three-character width.
		MaskFormatter ftMaskBanco = new MaskFormatter("###");
		ftMaskBanco.setPlaceholderCharacter('0');

		obBncCode = new JFormattedTextField(ftMaskBanco);
		obBncCode.setHorizontalAlignment(SwingConstants.CENTER);
		obBncCode.setFont(new Font("Tahoma", Font.PLAIN, 12));
		obBncCode.setBounds(10, 97, 36, 23);
		frmDeskcheckMenno.getContentPane().add(obBncCode);
		obBncCode.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				int c = event.getKeyCode();
				if(c == KeyEvent.VK_ENTER) {obChkDate.requestFocus();}
			}
		});

		// The date is displayed as dd/MM/yyyy, but getEditValue("CHKDATE") returns the raw text,
		// so it only has this form after focus has left the field.
		SimpleDateFormat ftMaskDate = new SimpleDateFormat("dd/MM/yyyy");
		obChkDate = new JFormattedTextField(ftMaskDate);
		obChkDate.setHorizontalAlignment(SwingConstants.CENTER);
		obChkDate.setFont(new Font("Impact", Font.PLAIN, 19));
		obChkDate.setBounds(9, 142, 124, 25);
		frmDeskcheckMenno.getContentPane().add(obChkDate);
		obChkDate.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				int c = event.getKeyCode();
				if(c == KeyEvent.VK_ENTER) {obLocName.requestFocus();}
			}
		});
		// On focus loss the text is reparsed with a two-digit-year pattern, with lenient parsing
		// off and the century window starting at 01/01/2000. Thus "05/03/24" becomes 5 March 2024
		// and "05/03/99" becomes 2099. A four-digit year such as "05/03/2024" is taken literally.
		// An impossible date like "31/02/24" or an empty field throws and resets the date to
		// today. setValue then redisplays the result as dd/MM/yyyy.
		obChkDate.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				SimpleDateFormat stTemp = new SimpleDateFormat("dd/MM/yy");
				stTemp.setLenient(false);
				try {
					stTemp.set2DigitYearStart(stTemp.parse("01/01/2000"));
					obChkDate.setValue(stTemp.parse(obChkDate.getText()));
				} catch (ParseException e) {
					setDateToday();
				}
			}
		});

		obLocName = new JTextField();
		obLocName.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obLocName.setColumns(10);
		obLocName.setBounds(39, 176, 146, 23);
		frmDeskcheckMenno.getContentPane().add(obLocName);
		obLocName.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				int c = event.getKeyCode();
				if(c == KeyEvent.VK_ENTER) {obFavName.requestFocus();}
			}
		});

		obFavName = new JTextField();
		obFavName.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obFavName.setBounds(9, 218, 175, 23);
		frmDeskcheckMenno.getContentPane().add(obFavName);
		obFavName.setColumns(10);
		obFavName.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				int c = event.getKeyCode();
				if(c == KeyEvent.VK_ENTER) {obImprimir.requestFocus();}
			}
		});

		// A double click copies the selected bank entry into the code and name fields via
		// getBanco; single selection guarantees at most one entry is picked.
		obBncList = new JList();
		lmBncList = new DefaultListModel();
		scrollPane_1.setViewportView(obBncList);
		obBncList.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obBncList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		obBncList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		obBncList.setModel(lmBncList);
		obBncList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					getBanco();
			}
		});

		// A double click copies the selected payee into the payee field via getFavor.
		obFavList = new JList();
		lmFavList = new DefaultListModel();
		scrollPane.setViewportView(obFavList);
		obFavList.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obFavList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		obFavList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		obFavList.setModel(lmFavList);
		obFavList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					getFavor();
			}
		});

		obCctList = new JList();
		lmCctList = new DefaultListModel();
		scrollPane_2.setViewportView(obCctList);
		obCctList.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obCctList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		obCctList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		obCctList.setModel(lmCctList);
		// A double click here returns without changing anything.
		obCctList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					return;
			}
		});

		obCctGet = new JButton("<");
		obCctGet.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obCctGet.setBorder(new LineBorder(new Color(0, 0, 0)));
		obCctGet.setAlignmentX(Component.CENTER_ALIGNMENT);
		obCctGet.setActionCommand("CCTGET");
		obCctGet.setBounds(196, 341, 74, 23);
		frmDeskcheckMenno.getContentPane().add(obCctGet);

		obCctPut = new JButton("Insere");
		obCctPut.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obCctPut.setBorder(new LineBorder(new Color(0, 0, 0)));
		obCctPut.setAlignmentX(Component.CENTER_ALIGNMENT);
		obCctPut.setActionCommand("CCTPUT");
		obCctPut.setBounds(280, 341, 52, 23);
		frmDeskcheckMenno.getContentPane().add(obCctPut);

		obCctDel = new JButton("Apagar");
		obCctDel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obCctDel.setBorder(new LineBorder(new Color(0, 0, 0)));
		obCctDel.setAlignmentX(Component.CENTER_ALIGNMENT);
		obCctDel.setActionCommand("CCTDEL");
		obCctDel.setBounds(342, 341, 52, 23);
		frmDeskcheckMenno.getContentPane().add(obCctDel);

		JLabel lbCctTitle = new JLabel("Centro de Custo:");
		lbCctTitle.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lbCctTitle.setBounds(11, 327, 161, 14);
		frmDeskcheckMenno.getContentPane().add(lbCctTitle);

		obCctName = new JTextField();
		obCctName.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obCctName.setColumns(10);
		obCctName.setBounds(10, 341, 174, 23);
		frmDeskcheckMenno.getContentPane().add(obCctName);

		JLabel lblIntervalo = new JLabel("Intervalo");
		lblIntervalo.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblIntervalo.setBounds(68, 258, 52, 14);
		frmDeskcheckMenno.getContentPane().add(lblIntervalo);

		JLabel lblCopias = new JLabel("Cheques:");
		lblCopias.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblCopias.setBounds(10, 258, 52, 14);
		frmDeskcheckMenno.getContentPane().add(lblCopias);

		// The two radio buttons share gpIntervalType, so selecting one clears the other. Mes
		// starts selected, so REPTYPE reports "Mes" until the user chooses Dias.
		obRepeatDay = new JRadioButton("Dias");
		obRepeatDay.setBounds(126, 265, 74, 25);
		frmDeskcheckMenno.getContentPane().add(obRepeatDay);

		obRepeatMes = new JRadioButton("Mes");
		obRepeatMes.setSelected(true);
		obRepeatMes.setBounds(126, 291, 74, 25);
		frmDeskcheckMenno.getContentPane().add(obRepeatMes);

		ButtonGroup gpIntervalType = new ButtonGroup();
		gpIntervalType.add(obRepeatDay);
		gpIntervalType.add(obRepeatMes);

		// Number of cheques, from 0 to 24 in steps of 1, starting at 0. Setting a value outside
		// that range, including through SetEditValue, throws IllegalArgumentException from the
		// model.
		obCopies = new JSpinner();
		obCopies.setModel(new SpinnerNumberModel(0, 0, 24, 1));
		obCopies.setFont(new Font("Impact", Font.PLAIN, 19));
		obCopies.setBounds(10, 275, 46, 27);
		frmDeskcheckMenno.getContentPane().add(obCopies);
		// Keeps the print button caption in step with the count. With 3 the button shows IMPRIMIR
		// plus "Cheque 3" on a second line; with 0 it shows IMPRIMIR alone. The HTML text is what
		// allows the line break and centring.
		obCopies.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent event) {
				int wdValue = Integer.valueOf(obCopies.getValue().toString());
				if (wdValue > 0) {
					obImprimir.setText("<html><center>IMPRIMIR<br/><br/>Cheque " + wdValue + "</center></html>");
				} else {
					obImprimir.setText("<html><center>IMPRIMIR</center></html>");
				}
			}
		});

		// Interval between repeated cheques, from 0 to 24 and starting at 1; whether the unit is
		// days or months comes from the radio buttons.
		obRepeats = new JSpinner();
		obRepeats.setModel(new SpinnerNumberModel(1, 0, 24, 1));
		obRepeats.setFont(new Font("Impact", Font.PLAIN, 19));
		obRepeats.setBounds(68, 275, 46, 27);
		frmDeskcheckMenno.getContentPane().add(obRepeats);

		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.setBounds(106, 378, 288, 41);
		frmDeskcheckMenno.getContentPane().add(panel);
		panel.setLayout(null);

		obRelatorio = new JButton("Relatorio");
		obRelatorio.setBounds(132, 8, 72, 25);
		obRelatorio.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obRelatorio.setBorder(new LineBorder(new Color(0, 0, 0)));
		obRelatorio.setAlignmentX(Component.CENTER_ALIGNMENT);
		obRelatorio.setActionCommand("RELGET");
		panel.add(obRelatorio);

		obRelLimpar = new JButton("Limpar");
		obRelLimpar.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obRelLimpar.setBorder(new LineBorder(new Color(0, 0, 0)));
		obRelLimpar.setAlignmentX(Component.CENTER_ALIGNMENT);
		obRelLimpar.setActionCommand("RELDEL");
		obRelLimpar.setBounds(214, 8, 64, 25);
		panel.add(obRelLimpar);

		JLabel lblCheques = new JLabel("Cheques");
		lblCheques.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblCheques.setBorder(null);
		lblCheques.setBounds(8, 13, 51, 14);
		panel.add(lblCheques);

		obChkCounter = new JTextField();
		obChkCounter.setHorizontalAlignment(SwingConstants.CENTER);
		obChkCounter.setText("0");
		obChkCounter.setFont(new Font("Impact", Font.PLAIN, 18));
		obChkCounter.setColumns(10);
		obChkCounter.setBounds(57, 8, 65, 25);
		panel.add(obChkCounter);

		panel_1 = new JPanel();
		panel_1.setLayout(null);
		panel_1.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_1.setBounds(106, 431, 288, 41);
		frmDeskcheckMenno.getContentPane().add(panel_1);

		// The coloured panel acts as a port indicator. It starts crimson and is switched between
		// green and the same crimson by setPortSignal.
		obComSignal = new JPanel();
		obComSignal.setForeground(Color.BLACK);
		obComSignal.setFocusable(false);
		obComSignal.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		obComSignal.setBackground(new Color(220, 20, 60));
		obComSignal.setBounds(234, 8, 44, 25);
		panel_1.add(obComSignal);

		label = new JLabel("Porta");
		label.setFont(new Font("Tahoma", Font.PLAIN, 11));
		label.setBorder(null);
		label.setBounds(8, 13, 31, 14);
		panel_1.add(label);

		// "PRTOPEN" is the command the shared listener receives when this button is pressed; the
		// port it should act on is read through getPortSeleted.
		obComSwitch = new JButton("Serial");
		obComSwitch.setPreferredSize(new Dimension(65, 25));
		obComSwitch.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obComSwitch.setBorder(new LineBorder(new Color(0, 0, 0)));
		obComSwitch.setAlignmentX(Component.CENTER_ALIGNMENT);
		obComSwitch.setActionCommand("PRTOPEN");
		obComSwitch.setBounds(158, 8, 66, 25);
		panel_1.add(obComSwitch);

		obComCombo = new JComboBox();
		obComCombo.setFont(new Font("Tahoma", Font.PLAIN, 11));
		obComCombo.setBorder(new LineBorder(new Color(171, 173, 179)));
		obComCombo.setBounds(42, 8, 106, 25);
		panel_1.add(obComCombo);
		
		JLabel lblRev = new JLabel("Rev.2c");
		lblRev.setHorizontalAlignment(SwingConstants.RIGHT);
		lblRev.setFont(new Font("Tahoma", Font.PLAIN, 9));
		lblRev.setBounds(345, 514, 46, 14);
		frmDeskcheckMenno.getContentPane().add(lblRev);
	}

	/**
	 * Shows the window; the buttons only react once setOpenEvent has registered a listener.
	 */
	public void Execute() { frmDeskcheckMenno.setVisible(true); }

	public void setStatus(String stStatus) { lbStatus.setText(stStatus); }

	/**
	 * A null listener is ignored. Each call adds the listener to every one of the fourteen
	 * buttons, so calling twice makes each press reach the listener twice. The listener tells
	 * buttons apart by getActionCommand, for example "IMPRIME", "BNCPUT" or "RELDEL".
	 */
	public void setOpenEvent(ActionListener alEvent) {
		if (alEvent != null){
			obComSwitch.addActionListener(alEvent);
			obImprimir.addActionListener(alEvent);
			obToday.addActionListener(alEvent);
			obBncPut.addActionListener(alEvent);
			obBncDel.addActionListener(alEvent);
			obBncGet.addActionListener(alEvent);
			obFavPut.addActionListener(alEvent);
			obFavGet.addActionListener(alEvent);
			obFavDel.addActionListener(alEvent);
			obCctPut.addActionListener(alEvent);
			obCctDel.addActionListener(alEvent);
			obCctGet.addActionListener(alEvent);
			obRelLimpar.addActionListener(alEvent);
			obRelatorio.addActionListener(alEvent);
		}
	}

	/**
	 * Maps a key to the current text or value of one input. CHKCOPY and CHKREPT return the spinner
	 * numbers as strings, and REPTYPE returns "Dia" or "Mes". An unknown key returns null, and a
	 * null key throws NullPointerException because equals is called on it. Text fields return what
	 * is typed, not a committed formatted value.
	 */
	public String getEditValue(String Value) {
		if (Value.equals("BNCCODE")) { return obBncCode.getText(); }
		if (Value.equals("BNCNAME")) { return obBncName.getText(); }
		if (Value.equals("FAVNAME")) { return obFavName.getText(); }
		if (Value.equals("CHKDATE")) { return obChkDate.getText(); }
		if (Value.equals("CHKVALUE")) { return obChkValue.getText(); }
		if (Value.equals("LOCNAME")) { return obLocName.getText(); }
		if (Value.equals("CCTNAME")) { return obCctName.getText(); }
		if (Value.equals("CHKCOPY")) { return obCopies.getValue().toString(); }
		if (Value.equals("CHKREPT")) { return obRepeats.getValue().toString(); }
		if (Value.equals("REPTYPE")) {
			// "---" comes back only if neither radio button is selected, which the group and the
			// preselected Mes prevent unless both are cleared in code.
			if(obRepeatDay.isSelected()) { return "Dia"; } else
			if(obRepeatMes.isSelected()) { return "Mes"; }; return "---";
		}
		return null;
	}

	/**
	 * Writes one input chosen by key, and unknown keys are ignored. CHKCOPY and CHKREPT parse
	 * stValue as an Integer, so non-numeric text throws NumberFormatException. Setting CHKCOPY
	 * also fires the spinner's listener and updates the print caption. Text set for CHKDATE is not
	 * normalised until the date field loses focus.
	 */
	public void SetEditValue(String stObject, String stValue) {
		if (stObject.equals("BNCCODE")) { obBncCode.setText(stValue); };
		if (stObject.equals("BNCNAME")) { obBncName.setText(stValue); };
		if (stObject.equals("FAVNAME")) { obFavName.setText(stValue); }
		if (stObject.equals("CCTNAME")) { obCctName.setText(stValue); }
		if (stObject.equals("CHKDATE")) { obChkDate.setText(stValue); }
		if (stObject.equals("CHKVALUE")) { obChkValue.setText(stValue); }
		if (stObject.equals("LOCNAME")) { obLocName.setText(stValue); }
		if (stObject.equals("RELNAME")) { obChkCounter.setText(stValue); }
		if (stObject.equals("CHKCOPY")) { obCopies.setValue(new Integer(stValue)); }
		if (stObject.equals("CHKREPT")) { obRepeats.setValue(new Integer(stValue)); }
	}

	/**
	 * Replaces the port list wholesale. A DefaultComboBoxModel built from a non-empty array
	 * selects its first element, so a port is chosen without user action.
	 */
	public void setPortList(Object[] stPortList) {
		obComCombo.setModel(new DefaultComboBoxModel<Object>(stPortList));
	}

	/**
	 * With an empty port list getSelectedItem returns null and the toString call throws
	 * NullPointerException.
	 */
	public String getPortSeleted() { return obComCombo.getSelectedItem().toString(); }

	/**
	 * true paints the indicator green and false paints it crimson, the same colour it starts with.
	 */
	public void setPortSignal(boolean Value) {
		if (Value) { obComSignal.setBackground(new Color(34, 139, 34)); }
		else       { obComSignal.setBackground(new Color(220, 20, 60)); }
	}


	/**
	 * Appends without checking for duplicates and selects the new last entry, so the newest bank
	 * is the one getBanco would copy.
	 */
	public void putBanco(String Value){
		lmBncList.addElement(Value);
		obBncList.setSelectedIndex(lmBncList.getSize()-1);
	}

	/**
	 * Expects each entry as a three-character code, three separator characters, then the name. For
	 * example "001 - Banco X" gives code "001" and name "Banco X". An entry shorter than six
	 * characters makes substring throw StringIndexOutOfBoundsException, and one exactly six long
	 * yields an empty name.
	 */
	public void getBanco() {
		if (obBncList.getSelectedIndex() != -1) {
			String stValue = (String) obBncList.getSelectedValue();
			obBncCode.setText(stValue.substring(0, 3));
			obBncName.setText(stValue.substring(6));
		}
	}

	/**
	 * Removes the selected entry if any, then selects the first remaining entry rather than the
	 * neighbour of the removed one. With nothing selected no entry is removed, but the selection
	 * still moves to index 0 when the list is not empty.
	 */
	public void delBanco() {
		int btValue = obBncList.getSelectedIndex();
		if (btValue != -1) { lmBncList.remove(btValue); }
		if (lmBncList.size() > 0) {	obBncList.setSelectedIndex(0); }
	}

	/**
	 * Enumerates the model's entries in display order; the model itself is not copied here.
	 */
	public Enumeration listBanco() { return lmBncList.elements(); }

	/**
	 * Appends the payee and selects it, in the same way as putBanco; the whole string is later
	 * copied unchanged by getFavor.
	 */
	public void putFavor(String Value) {
		lmFavList.addElement(Value);
		obFavList.setSelectedIndex(lmFavList.getSize() - 1);
	}

	public void getFavor() {
		if (obFavList.getSelectedIndex() != -1) {
			String stValue = (String) obFavList.getSelectedValue();
			obFavName.setText(stValue);
		}
	}

	/**
	 * Same removal rule as delBanco: drop the selected payee, then select the first one left.
	 */
	public void delFavor() {
		int btValue = obFavList.getSelectedIndex();
		if (btValue != -1) { lmFavList.remove(btValue); }
		if (lmFavList.size() > 0) {	obFavList.setSelectedIndex(0); }
	}

	public Enumeration listFavor() { return lmFavList.elements(); }

	/**
	 * Appends a cost centre and selects it, so a following getCusto would copy the one just added.
	 */
	public void putCusto(String Value) {
		lmCctList.addElement(Value);
		obCctList.setSelectedIndex(lmCctList.getSize() - 1);
	}

	/**
	 * Copies the selected cost centre unchanged into its text field and does nothing when nothing
	 * is selected.
	 */
	public void getCusto() {
		if (obCctList.getSelectedIndex() != -1) {
			String stValue = (String) obCctList.getSelectedValue();
			obCctName.setText(stValue);
		}
	}

	/**
	 * Same removal rule as delBanco, applied to the cost-centre list.
	 */
	public void delCusto() {
		int btValue = obCctList.getSelectedIndex();
		if (btValue != -1) { lmCctList.remove(btValue); }
		if (lmCctList.size() > 0) { obCctList.setSelectedIndex(0); }
	}

	public Enumeration listCusto() { return lmCctList.elements(); }

	/**
	 * Sets the value to the current moment; the field shows only dd/MM/yyyy, but the stored Date
	 * also carries the time of day.
	 */
	public void setDateToday() { obChkDate.setValue(new Date()); }
}
