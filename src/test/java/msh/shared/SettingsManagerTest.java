/*
 * Saves a fully filled ServerSettings through SettingsManager into a temporary directory and loads
 * it back. It then checks that saving the loaded copy gives the same XML text and that chosen
 * values survive. A second test checks that cloning a rule collection copies a rule's date range
 * deeply. The directory comes from an EnvContext placed in the context, and the manager reads and
 * writes settings.xml there.
 */
package msh.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.HeaderConditionType;
import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.MessagesLogsConfig;
import msh.app.lib.MilterLogsConfig;
import msh.app.lib.MimeHeader;
import msh.app.lib.ParticipantType;
import msh.app.lib.ServerConfig;
import msh.app.lib.SettingsLogsConfig;
import msh.app.lib.WeekDays;
import msh.app.lib.ac.AccessControl;
import msh.app.lib.ac.AccessControlUnit;
import msh.app.lib.ac.AccessControlUser;
import msh.app.lib.ac.iface.AccessType;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.iface.AutoreplyDeliveryType;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.ar.lib.ac.UAC_FACTORY;
import msh.jilter.context.EnvContext;
import msh.lib.base.ContextAdapter;
import msh.lib.base.UserCredentials;
import msh.lib.base.iface.IEnvContext;
import msh.shared.iface.IServerSettings;

public class SettingsManagerTest {

	@TempDir
	Path dir;

	@Test
	void savedSettingsLoadBack() throws Exception {
		ContextAdapter context = new ContextAdapter();
		// Points the manager at the JUnit temporary directory instead of the environment's
		// settings directory.
		context.put(IEnvContext.class, new EnvContext() {
			@Override
			public String getAppSettingsDirPath() {
				return dir.toString();
			}
		});

		AutoresponderDesc rule = AutoresponderDesc.createDefault();
		rule.setActive(true);
		AutoresponseMessage message = rule.getMessage();
		message.setBody("Hello $NAME,\nback on Monday.");
		message.setDefaultSenderEmail("office@example.test");
		message.setAlwaysSendFromDefaultEmail(true);
		message.setDeliveryType(AutoreplyDeliveryType.SendSingle);
		message.setSingleDeliveryEmail("team@example.test");
		message.getHeaders().add(new MimeHeader("X-Note", "away"));
		ReqDescCollection conditions = new ReqDescCollection(AnyOrAllType.ANY);
		conditions.add(new MessageSenderReqDesc("*@remote.test"));
		conditions.add(new MessageRecipientReqDesc("sales@example.test", ParticipantType.ToCc));
		conditions.add(new MessageHeaderReqDesc(HeaderConditionType.withValue, "X-Prio", "high"));
		rule.setConditions(conditions);
		ReqDescCollection exceptions = new ReqDescCollection(AnyOrAllType.ALL);
		exceptions.add(new MessageHeaderReqDesc(HeaderConditionType.notPresent, "List-Id", ""));
		exceptions.add(new MessageHeaderReqDesc(HeaderConditionType.present, "Precedence", ""));
		rule.setExceptions(exceptions);
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		// The format parses in the default time zone; the range runs from midnight on March 1 to
		// midnight on March 31, 2024.
		DateTimeRangeDesc range = new DateTimeRangeDesc(true, format.parse("03/01/2024 00:00"), format.parse("03/31/2024 00:00"));
		range.setAllDay(false);
		// Hours are parsed on 1 January 1970, so they carry only a time of day.
		range.setHourFrom(format.parse("01/01/1970 08:30"));
		range.setHourTo(format.parse("01/01/1970 17:45"));
		range.setPattern(DateTimeRangeDesc.Pattern.DAILY);
		range.setWeekDays(EnumSet.of(WeekDays.MONDAY, WeekDays.FRIDAY));
		rule.setDateTimeRanges(range);
		// The second argument is what getMaxValue reads back below as 7.
		rule.setProtection(new MessageCountProtectionReqDesc(false, 7, 2, MessageCountProtectionPerType.DAY));
		// Read back below as applied true and not-applied false through isIfApplied and
		// isIfNotApplied.
		rule.setNextRule(new NextActionDesc(true, false));
		rule.setForward(new AutoresponderForward(true, "boss@example.test", "Fwd: $SUBJECT"));

		ServerSettings settings = new ServerSettings();
		settings.getAutoresponders().add(rule);
		// A plain new rule is expected to load back inactive, so the second element differs from
		// the first.
		settings.getAutoresponders().add(new AutoresponderDesc());
		ServerConfig config = new ServerConfig();
		// The second value reads back through getSize as 2048.
		config.setMilterLogsConfig(new MilterLogsConfig(3, 2048));
		config.setSettingsLogsConfig(new SettingsLogsConfig(4, 512));
		config.setMessagesLogsConfig(new MessagesLogsConfig(false, 50));
		settings.setServerConfig(config);
		LDAPSettings ldap = new LDAPSettings();
		ldap.setEnable(true);
		ldap.setServerName("ldap.example.test");
		ldap.setEncryptionType(msh.shared.iface.LDAPEncryptionType.TLS);
		ldap.setPort(1636);
		ldap.setBaseDN("dc=example,dc=test");
		ldap.setAnonConnection(true);
		ldap.setAdminDN("cn=admin,dc=example,dc=test");
		// Passwords are saved as well; the last assert expects the user's password to load back
		// exactly as written.
		ldap.setPassword("secret");
		settings.setLDAPSettings(ldap);
		AccessControl ac = new AccessControl();
		ac.setEnabled(true);
		AccessControlUser user = new AccessControlUser();
		user.setCredentials(new UserCredentials("admin", "pw"));
		user.setAccessControlElements(UAC_FACTORY.getDefaults());
		// The access rule refers to the first rule's id, so that id has to survive the round trip.
		user.getAccessControlRules().add(new AccessControlUnit(rule.getId(), AccessType.Available));
		ac.getUsers().add(user);
		settings.setAccessControl(ac);

		SettingsManager manager = new SettingsManager(context);
		manager.saveProgramSettings(settings);
		// Kept to compare with the file that is written from the loaded settings.
		String written = Files.readString(dir.resolve("settings.xml"));
		IServerSettings loaded = manager.loadProgramSettings();

		// what was written reads back to settings that are written the same, field for field
		manager.saveProgramSettings(loaded);
		assertEquals(written, Files.readString(dir.resolve("settings.xml")));
		// and the values did go through
		AutoresponderDesc back = loaded.getAutoresponders().get(0);
		assertEquals(rule.getId(), back.getId());
		assertTrue(back.isActive() && !loaded.getAutoresponders().get(1).isActive());
		assertEquals("Hello $NAME,\nback on Monday.", back.getMessage().getBody());
		assertEquals(AutoreplyDeliveryType.SendSingle, back.getMessage().getDeliveryType());
		assertEquals(AnyOrAllType.ANY, back.getConditions().getConditionState());
		assertEquals(3, back.getConditions().size());
		assertEquals(AnyOrAllType.ALL, back.getExceptions().getConditionState());
		assertEquals(EnumSet.of(WeekDays.MONDAY, WeekDays.FRIDAY), back.getDateTimeRange().getWeekDays());
		assertEquals(7, back.getProtection().getMaxValue());
		assertTrue(back.getNextRule().isIfApplied() && !back.getNextRule().isIfNotApplied());
		assertEquals("boss@example.test", back.getForward().getToAddress());
		assertEquals(2048, loaded.getServerConfig().getMilterLogsConfig().getSize());
		assertEquals(1636, loaded.getLDAPSettings().getPort());
		assertEquals("pw", loaded.getAccessControl().getUsers().get(0).getCredentials().getPassword());
	}

	@Test
	void editingClonedRulesLeavesOriginal() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		AutoresponderDesc rule = AutoresponderDesc.createDefault();
		DateTimeRangeDesc range = new DateTimeRangeDesc(true, format.parse("03/01/2024 00:00"), format.parse("03/31/2024 00:00"));
		range.setWeekDays(EnumSet.of(WeekDays.MONDAY));
		rule.setDateTimeRanges(range);
		AutoresponderDescCollection rules = new AutoresponderDescCollection();
		rules.add(rule);

		// Clones the collection and takes the copy's range. The edits below change the week-day
		// set and two Date objects in place, so the original keeps its values only if clone copies
		// each of them.
		DateTimeRangeDesc copy = rules.clone().get(0).getDateTimeRange();
		copy.getWeekDays().add(WeekDays.FRIDAY);
		copy.getDateFrom().setTime(format.parse("02/01/2024 00:00").getTime());
		// The original's hourTo is expected to be non-zero, so setTime(0) on a shared Date would
		// show in the last assert.
		copy.getHourTo().setTime(0);

		assertEquals(EnumSet.of(WeekDays.MONDAY), range.getWeekDays());
		assertEquals(format.parse("03/01/2024 00:00"), range.getDateFrom());
		assertTrue(range.getHourTo().getTime() != 0);
	}
}
