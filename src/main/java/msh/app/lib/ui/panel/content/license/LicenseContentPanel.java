/*
 * Shows a server's license details in a Swing content panel and offers links for getting, buying
 * and importing licenses. The constructor builds a title row, a one-column grid of caption and
 * value rows and two link boxes, registers the panel with the DataDispatcher and hides each link
 * whose abstract URL getter returns null. update() switches to RECEIVING_DATA and sends a
 * RequestLicense for the stored server; receive() resets every value label to "N/A", then fills
 * them from the request's token and license, or moves the panel to ERROR. Both setState overloads
 * also send a CmdLoading command, so the loading indicator follows the state. dispose()
 * unregisters the panel from the dispatcher.
 */
package msh.app.lib.ui.panel.content.license;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;

import msh.app.lib.license.iface.ILicense;
import msh.app.lib.license.iface.ILicensePer;
import msh.app.lib.license.iface.ILicenseValid;
import msh.app.lib.license.iface.LicenseType;
import msh.app.lib.ui.commands.CmdLoading;
import msh.lib.base.MshException;
import msh.lib.base.dispatcher.CommandsDispatcher;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IVersionInfo;
import msh.lib.ui.ContentPanelState;
import msh.lib.ui.HorizSeparator;
import msh.lib.ui.WebBrowserHelper;
import msh.lib.ui.dlg.DlgMshException;
import msh.lib.ui.panel.AbstractContentPanel;
import msh.lib.ui.panel.datareq.DataDispatcher;

/**
 * Subclasses supply the three link URLs; a getter that returns null hides its link for the life of
 * the panel, because visibility is set only once, in the constructor.
 */
public abstract class LicenseContentPanel extends AbstractContentPanel {

	/**
	 * Server whose license is shown; it is passed into each RequestLicense that update() builds.
	 */
	private final IServerDesc serverDesc;
	/**
	 * Used only as the owner context for the error dialogs raised by the listeners, update(),
	 * receive() and setState().
	 */
	private IContext context;
	private static final long serialVersionUID = -1254664891389909887L;
	private JLabel wndLabelExpiryDate;
	private JLabel wndLabelLicenseType;
	private JLabel wndLabelLicensedPer;
	private JLabel wndLabelLicenseValidInfo;
	/**
	 * A read-only, borderless JTextField instead of a JLabel, so the user can select the token;
	 * its text is also what the copy link copies and what the trial link appends to its URL.
	 */
	private JTextField wndLabelServerToken;
	private JLabel wndLabelRegisteredBy;
	private JLabel wndLabelVersionLimit;
	
	/**
	 * The three link labels below get their visibility once, at the end of the constructor, from
	 * the matching URL getters.
	 */
	private JLabel wndLabelGetTrialLicense;
	private JLabel wndLabelBuyFullLicense;
	private JLabel wndLabelHowToImport;

	/**
	 * Opens the import-help URL in the browser; any failure, including one thrown by the getter,
	 * is shown in an error dialog instead of leaving the mouse handler.
	 */
	private final class ImportLicenseLabelMouseListener extends
			MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			try {
				String url = getUrlHowToImportLicense();
				WebBrowserHelper.browseUrl(url);
			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	/**
	 * Opens the purchase URL; errors are reported in a dialog the same way as for the import link.
	 */
	private final class BuyFullLicenseMouseListener extends
			MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			try {
				WebBrowserHelper.browseUrl(getUrlBuyFullLicense());
			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	/**
	 * Sends whatever the token field shows at click time, e.g. URL u and token T give
	 * "u?server-token=T"; the field is empty until the first response arrives.
	 */
	private final class GetTrialLicenseLabelMouseListener extends
			MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			try {
				String url = getUrlTrialLicense();
				WebBrowserHelper.browseUrl(String.format("%s?server-token=%s", url,
						wndLabelServerToken.getText()));
			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	/**
	 * Copies the displayed token to the system clipboard; the StringSelection serves as both the
	 * contents and the ownership callback.
	 */
	private final class MouseAdapterExtension extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			try {
				StringSelection ss = new StringSelection(wndLabelServerToken.getText());
				Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
				cb.setContents(ss, ss);
			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex, "Failed to copy server token to clipboard.");
			}
		}
	}
	
	/**
	 * The abstract URL getters run at the end of this constructor, before a subclass's own field
	 * initialisers run, so their implementations cannot rely on subclass instance fields.
	 */
	public LicenseContentPanel(IContext context, IServerDesc desc) {
		super();

		this.context = context;
		this.serverDesc = desc;

		setBackground(Color.WHITE);

		// An empty label at the top of the vertical sequence, followed by an 18px gap, gives the
		// top spacing and spans the full width in the horizontal group.
		final JLabel emptyLabel = new JLabel("");

		JPanel panelTitle = new JPanel();
		panelTitle.setOpaque(false);

		JPanel panelContent = new JPanel();
		panelContent.setOpaque(false);

		JPanel panelDetails = new JPanel();
		panelDetails.setOpaque(false);
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally, details are indented 22px while title and content start at the container
		// gap; all three can shrink to 1px and grow without limit.
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(
				GroupLayout.Alignment.TRAILING).addComponent(emptyLabel,
				GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE).addGroup(
				groupLayout
						.createSequentialGroup()
						.addGroup(
								groupLayout
										.createParallelGroup(
												GroupLayout.Alignment.TRAILING)
										.addGroup(
												GroupLayout.Alignment.LEADING,
												groupLayout
														.createSequentialGroup()
														.addGap(22)
														.addComponent(
																panelDetails,
																GroupLayout.DEFAULT_SIZE,
																1, Short.MAX_VALUE))
										.addGroup(
												GroupLayout.Alignment.LEADING,
												groupLayout
														.createSequentialGroup()
														.addContainerGap()
														.addGroup(
																groupLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.LEADING)
																		.addComponent(
																				panelContent,
																				GroupLayout.Alignment.TRAILING,
																				GroupLayout.DEFAULT_SIZE,
																				1,
																				Short.MAX_VALUE)
																		.addComponent(
																				panelTitle,
																				GroupLayout.DEFAULT_SIZE,
																				1,
																				Short.MAX_VALUE))))
						.addContainerGap()));
		// Vertically, title and details keep their preferred heights, and only panelContent takes
		// up extra space.
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(
						groupLayout
								.createSequentialGroup()
								.addComponent(emptyLabel)
								.addGap(18)
								.addComponent(panelTitle,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(panelDetails,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).addGap(18)
								.addComponent(panelContent,
										GroupLayout.DEFAULT_SIZE, 1,
										Short.MAX_VALUE).addContainerGap()));

		// Zero rows with one column makes the grid add a row for each component, so the seven
		// detail rows below stack in the order they are added, at equal heights.
		panelDetails.setLayout(new GridLayout(0, 1, 0, 0));

		JPanel panelServerToken = new JPanel();
		FlowLayout flowLayout_1 = (FlowLayout) panelServerToken.getLayout();
		flowLayout_1.setAlignment(FlowLayout.LEFT);
		panelServerToken.setOpaque(false);
		panelDetails.add(panelServerToken);

		JLabel lblServerToken_1 = new JLabel("Server Token:");
		// Every caption gets the same 150x16 preferred size, so the value components line up in
		// one column.
		lblServerToken_1.setPreferredSize(new Dimension(150, 16));
		panelServerToken.add(lblServerToken_1);

		wndLabelServerToken = new JTextField();
		wndLabelServerToken.setBorder(null);
		wndLabelServerToken.setBackground(Color.WHITE);
		wndLabelServerToken.setEditable(false);
		wndLabelServerToken.setPreferredSize(new Dimension(150, 16));
		panelServerToken.add(wndLabelServerToken);
		
		// HTML underline plus a hand cursor make the label look like a link.
		JLabel wndLabelCopyToClipboard = new JLabel("<html><u>copy to clipboard</u></html>");
		panelServerToken.add(wndLabelCopyToClipboard);
		wndLabelCopyToClipboard.addMouseListener(new MouseAdapterExtension());
		wndLabelCopyToClipboard.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		

		JPanel panelLicenseKey = new JPanel();
		final FlowLayout flowLayout_2 = (FlowLayout) panelLicenseKey.getLayout();
		flowLayout_2.setAlignment(FlowLayout.LEFT);
		panelLicenseKey.setOpaque(false);
		panelDetails.add(panelLicenseKey);

		JLabel lblLicenseKey = new JLabel("License Key:");
		lblLicenseKey.setPreferredSize(new Dimension(150, 16));
		panelLicenseKey.add(lblLicenseKey);

		// Value labels start with a single space rather than empty text, so each row keeps a line
		// of text height before data arrives.
		wndLabelLicenseValidInfo = new JLabel(" ");
		panelLicenseKey.add(wndLabelLicenseValidInfo);

		JPanel panelType = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panelType.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		panelType.setOpaque(false);
		panelDetails.add(panelType);

		JLabel lblType = new JLabel("Type:");
		lblType.setPreferredSize(new Dimension(150, 16));
		panelType.add(lblType);

		wndLabelLicenseType = new JLabel(" ");
		panelType.add(wndLabelLicenseType);

		JPanel panelExpiry = new JPanel();
		FlowLayout flowLayout_3 = (FlowLayout) panelExpiry.getLayout();
		flowLayout_3.setAlignment(FlowLayout.LEFT);
		panelExpiry.setOpaque(false);
		panelDetails.add(panelExpiry);

		JLabel lblExpiry = new JLabel("Expiry:");
		lblExpiry.setPreferredSize(new Dimension(150, 16));
		panelExpiry.add(lblExpiry);

		wndLabelExpiryDate = new JLabel(" ");
		panelExpiry.add(wndLabelExpiryDate);

		JPanel panelVersionLimit = new JPanel();
		FlowLayout flowLayout_4 = (FlowLayout) panelVersionLimit.getLayout();
		flowLayout_4.setAlignment(FlowLayout.LEFT);
		panelVersionLimit.setOpaque(false);
		panelDetails.add(panelVersionLimit);

		JLabel lblVersionLimit = new JLabel("Version:");
		lblVersionLimit.setPreferredSize(new Dimension(150, 16));
		panelVersionLimit.add(lblVersionLimit);

		wndLabelVersionLimit = new JLabel(" ");
		panelVersionLimit.add(wndLabelVersionLimit);

		JPanel panelLicensedPer = new JPanel();
		FlowLayout flowLayout_5 = (FlowLayout) panelLicensedPer.getLayout();
		flowLayout_5.setAlignment(FlowLayout.LEFT);
		panelLicensedPer.setOpaque(false);
		panelDetails.add(panelLicensedPer);

		JLabel lblLicensedUsers = new JLabel("Licensed Per:");
		lblLicensedUsers.setPreferredSize(new Dimension(150, 16));
		panelLicensedPer.add(lblLicensedUsers);

		wndLabelLicensedPer = new JLabel(" ");
		panelLicensedPer.add(wndLabelLicensedPer);

		JPanel panelRegisteredBy = new JPanel();
		FlowLayout flowLayout_6 = (FlowLayout) panelRegisteredBy.getLayout();
		flowLayout_6.setAlignment(FlowLayout.LEFT);
		panelRegisteredBy.setOpaque(false);
		panelDetails.add(panelRegisteredBy);

		JLabel lblRegisteredBy = new JLabel("Registered by:");
		lblRegisteredBy.setPreferredSize(new Dimension(150, 16));
		panelRegisteredBy.add(lblRegisteredBy);

		wndLabelRegisteredBy = new JLabel(" ");
		panelRegisteredBy.add(wndLabelRegisteredBy);

		JPanel panelQuickAccess = new JPanel();
		panelQuickAccess.setOpaque(false);

		JPanel headerQuickAccess = new JPanel();
		// Grey strip that serves as the Quick Access heading bar.
		headerQuickAccess.setForeground(new Color(220, 220, 220));
		headerQuickAccess.setBackground(new Color(220, 220, 220));
		
		wndLabelGetTrialLicense = new JLabel("<html><u>Get trial license</u></html>");
		wndLabelGetTrialLicense.addMouseListener(new GetTrialLicenseLabelMouseListener());
		wndLabelGetTrialLicense.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		wndLabelBuyFullLicense = new JLabel("<html><u>Buy full license</u></html>");
		wndLabelBuyFullLicense.addMouseListener(new BuyFullLicenseMouseListener());
		wndLabelBuyFullLicense.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		// Quick Access box: a grey header across the full width, then the two links below it,
		// indented by the container gap; the buy link is fixed at 127px wide.
		GroupLayout layoutQuickAccess = new GroupLayout(panelQuickAccess);
		layoutQuickAccess.setHorizontalGroup(
			layoutQuickAccess.createParallelGroup(Alignment.LEADING)
				.addGroup(layoutQuickAccess.createSequentialGroup()
					.addGroup(layoutQuickAccess.createParallelGroup(Alignment.LEADING)
						.addComponent(headerQuickAccess, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addGroup(layoutQuickAccess.createSequentialGroup()
							.addContainerGap()
							.addComponent(wndLabelGetTrialLicense))
						.addGroup(layoutQuickAccess.createSequentialGroup()
							.addContainerGap()
							.addComponent(wndLabelBuyFullLicense, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
		);
		layoutQuickAccess.setVerticalGroup(
			layoutQuickAccess.createParallelGroup(Alignment.LEADING)
				.addGroup(layoutQuickAccess.createSequentialGroup()
					.addComponent(headerQuickAccess, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(wndLabelGetTrialLicense)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndLabelBuyFullLicense)
					.addContainerGap(1, Short.MAX_VALUE))
		);
		headerQuickAccess.setLayout(new BorderLayout(10, 0));

		JLabel lblQuickAccess = new JLabel("Quick Access");
		headerQuickAccess.add(lblQuickAccess, BorderLayout.WEST);
		panelQuickAccess.setLayout(layoutQuickAccess);

		JPanel panelHelpfulLinks = new JPanel();
		panelHelpfulLinks.setOpaque(false);

		JPanel headerHelpfulLinks = new JPanel();
		headerHelpfulLinks.setForeground(new Color(0, 0, 0));
		headerHelpfulLinks.setBackground(new Color(220, 220, 220));
		headerHelpfulLinks.setLayout(new BorderLayout(10, 0));
		
		wndLabelHowToImport = new JLabel("<html><u>How to import license key</u></html");
		wndLabelHowToImport.addMouseListener(new ImportLicenseLabelMouseListener());
		wndLabelHowToImport.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		// Helpful Links box: a header fixed at 16px high, the import link 18px below it, and a
		// bottom gap of at least 122px.
		GroupLayout layoutHelpfulLinks = new GroupLayout(panelHelpfulLinks);
		layoutHelpfulLinks.setHorizontalGroup(
			layoutHelpfulLinks.createParallelGroup(Alignment.LEADING)
				.addGroup(layoutHelpfulLinks.createSequentialGroup()
					.addGroup(layoutHelpfulLinks.createParallelGroup(Alignment.LEADING)
						.addComponent(headerHelpfulLinks, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addGroup(layoutHelpfulLinks.createSequentialGroup()
							.addContainerGap()
							.addComponent(wndLabelHowToImport)))
					.addContainerGap())
		);
		layoutHelpfulLinks.setVerticalGroup(
			layoutHelpfulLinks.createParallelGroup(Alignment.LEADING)
				.addGroup(layoutHelpfulLinks.createSequentialGroup()
					.addComponent(headerHelpfulLinks, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(wndLabelHowToImport)
					.addContainerGap(122, Short.MAX_VALUE))
		);

		JLabel lblHelpfulLinks = new JLabel("Helpful Links");
		headerHelpfulLinks.add(lblHelpfulLinks, BorderLayout.WEST);
		panelHelpfulLinks.setLayout(layoutHelpfulLinks);

		// Quick Access is fixed at 151px wide with an 18px gap, Helpful Links takes the remaining
		// width, and both stretch to the full height.
		GroupLayout layoutContent = new GroupLayout(panelContent);
		layoutContent.setHorizontalGroup(layoutContent.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(
						layoutContent
								.createSequentialGroup()
								.addComponent(panelQuickAccess,
										GroupLayout.PREFERRED_SIZE, 151,
										GroupLayout.PREFERRED_SIZE).addGap(18)
								.addComponent(panelHelpfulLinks,
										GroupLayout.DEFAULT_SIZE, 1,
										Short.MAX_VALUE)));

		layoutContent.setVerticalGroup(layoutContent.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(panelQuickAccess,
				GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE).addComponent(
				panelHelpfulLinks, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE));

		panelContent.setLayout(layoutContent);

		panelTitle.setLayout(new BorderLayout(10, 0));

		JLabel lblLicenseTitle = new JLabel("License");
		panelTitle.add(lblLicenseTitle, BorderLayout.WEST);

		// In the CENTER slot, the separator fills the rest of the title row to the right of
		// "License".
		JLabel separator = new HorizSeparator();
		separator.setForeground(new Color(220, 220, 220));
		panelTitle.add(separator, BorderLayout.CENTER);
		setLayout(groupLayout);

		// Registration connects the panel to the data dispatcher; dispose() is its counterpart.
		DataDispatcher.getInstance().registerListener(this);
		
		// A null URL hides its link, so the listeners only run for links whose getter returned a
		// value here.
		wndLabelBuyFullLicense.setVisible(getUrlBuyFullLicense() != null);
		wndLabelGetTrialLicense.setVisible(getUrlTrialLicense() != null);
		wndLabelHowToImport.setVisible(getUrlHowToImportLicense() != null);
	}
	
	/**
	 * Counterpart of the registration in the constructor.
	 */
	public void dispose() {
		DataDispatcher.getInstance().unregisterListener(this);
	}

	public String getTitle() {
		return "License";
	}

	/**
	 * Sets RECEIVING_DATA first, which turns the loading indicator on, then sends a new
	 * RequestLicense; the labels change later in receive(), not here.
	 */
	public void update() {
		try {
			setState(ContentPanelState.RECEIVING_DATA);

			DataDispatcher.getInstance().sendRequest(
					new RequestLicense(serverDesc));
		} catch (Exception e) {
			DlgMshException.showDialog(context, e, "Error while sending request for license panel update.");
		}
	}

	/**
	 * Fills the labels from a completed request. Every value is reset to "N/A" first, so no field
	 * that the new response leaves unset keeps text from an earlier one.
	 */
	private void receive(RequestLicense req) {
		try {
			wndLabelExpiryDate.setText("N/A");
			wndLabelLicensedPer.setText("N/A");
			wndLabelLicenseType.setText("N/A");
			wndLabelRegisteredBy.setText("N/A");
			wndLabelServerToken.setText("N/A");
			wndLabelLicenseValidInfo.setText("N/A");
			wndLabelVersionLimit.setText("N/A");

			// Only UPDATE and ERROR are handled; any other request type leaves all labels at "N/A"
			// and the state unchanged.
			switch (req.getType()) {
			case UPDATE:

				String serverToken = req.getToken();
				ILicense license = req.getLicense();

				wndLabelServerToken.setText(serverToken);

				// Without a license, only the token is shown and the panel returns to NORMAL.
				if (license == null) {
					setState(ContentPanelState.NORMAL);
					break;
				}
				ILicenseValid valid = license.getValid();
				// A valid license shows "Valid"; otherwise the reason is shown in red through
				// HTML.
				wndLabelLicenseValidInfo
						.setText(valid.getValue() ? "Valid" : String
								.format("<html><font color='red'>%s</font>",
										valid.getReason()));

				// Expiry is shown only for license types other than Full, Freeware and Demo, and
				// only when an expiry date is set; in every other case the label stays "N/A".
				if (license.getType() != LicenseType.Full
						&& license.getType() != LicenseType.Freeware
						&& license.getType() != LicenseType.Demo) {
					Date expiryDate = license.getExpiryDate();
					Date dateNow = new Date();

					long days = 0;
					if (expiryDate != null) {
						// Days left come from DateHelper.daysBetween while the expiry is still
						// ahead, and drop to 0 once it has passed, so the text shows "(0 days
						// left)" rather than a negative count.
						if (dateNow.before(expiryDate))
							days = (long) DateHelper.daysBetween(dateNow,
									expiryDate);
						else
							days = 0;

						// MEDIUM style in Locale.US makes the date text the same whatever the
						// user's locale.
						DateFormat df = DateFormat.getDateInstance(
								DateFormat.MEDIUM, Locale.US);
						String date = df.format(expiryDate);

						wndLabelExpiryDate
								.setText(String.format("%s (%d days left)",
										date, days));
					}
				} else {
					wndLabelExpiryDate.setText("N/A");
				}

				// Type and licensed-per are filled only when the type is set; a null type leaves
				// both at "N/A".
				if (license.getType() != null) {
					wndLabelLicenseType.setText(license.getType().toString());

					ILicensePer licensePer = license.getLicensePer();
					String licensePerStr = "";
					// Server shows "Server"; User shows the value as a CAL count, e.g. value 25
					// gives "User - 25 CALs"; any other per-type gives an empty string.
					switch (licensePer.getType()) {
					case Server:
						licensePerStr = String.format("Server");
						break;
					case User:
						licensePerStr = String.format("User - %d CALs",
								licensePer.getValue());
						break;
					}
					wndLabelLicensedPer.setText(licensePerStr);
				}
				wndLabelRegisteredBy.setText(license.getRegisteredBy());

				// Shown as an upper bound built from major and minor: major 3 with minor 0 gives
				// "< 3.0", major 3 with minor 2 gives "< 3.2"; a null limit or major 0 leaves
				// "N/A". The patch number does not appear in the text.
				String licenseVersionLimit = "N/A";
				IVersionInfo versionLimit = license.getVersionLimit();
				if (versionLimit != null) {
					int major = versionLimit.getMajor();
					int minor = versionLimit.getMinor();
					int patch = versionLimit.getPatch();
					if (major != 0) {
						if (minor == 0)
							licenseVersionLimit = String.format("< %d.0", major);
						else
							licenseVersionLimit = String.format("< %d.%d", major,
									minor);
					}
					
				}
				wndLabelVersionLimit.setText(licenseVersionLimit);

				setState(ContentPanelState.NORMAL);
				break;

			// The two-argument setState clears the loading indicator and passes the request's
			// exception to the base panel.
			case ERROR:
				setState(ContentPanelState.ERROR, req.getException());
				break;
			}
		} catch (Exception e) {
			DlgMshException.showDialog(context, e, "Error while updating license data.");
		}
	}

	/**
	 * This panel provides no help URL, so it returns an empty string.
	 */
	public String getHelpUrl() {
		return "";
	}

	/**
	 * Runs this class's setState first, which stores the state and sends CmdLoading, then passes
	 * the state and the exception to the base class.
	 */
	public void setState(ContentPanelState val, MshException ex) {
		setState(val);
		super.setState(val, ex);
	}

	/**
	 * Stores the state and sends CmdLoading: true only for RECEIVING_DATA and false for every
	 * other state, so NORMAL and ERROR both turn the indicator off. It does not call the base
	 * class's one-argument setState.
	 */
	public void setState(ContentPanelState val) {
		state = val;

		try {
			switch (val) {
			case RECEIVING_DATA:
				CommandsDispatcher.getInstance().sendCommand(
						new CmdLoading(true));
				break;
			default:
				CommandsDispatcher.getInstance().sendCommand(
						new CmdLoading(false));
				break;
			}
		} catch (Exception e) {
			DlgMshException.showDialog(context, e);
		}
	}
	
	/**
	 * Each getter returns a link URL, or null to hide that link; it is called once from the
	 * constructor and again on each click of its link.
	 */
	protected abstract String getUrlHowToImportLicense();
	protected abstract String getUrlBuyFullLicense();
	protected abstract String getUrlTrialLicense();
}
