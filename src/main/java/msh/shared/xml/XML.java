/*
 * Holds only public string constants. By their suffixes, most name XML elements (_NODE_NAME,
 * _NODENAME) or attributes (_ATTR), grouped by prefix: rules and their conditions, time ranges,
 * loops, forwarding, reply messages, LDAP and log files. AutoresponderSender uses
 * AUTO_TIME_RANGE_DATE_FORMAT to format the sent date it logs. Several constants share a value, so
 * changing one string leaves the equal ones unchanged.
 */
package msh.shared.xml;

/**
 * Every member is public static final and no constructor is declared, so the class is used only
 * through its constants.
 */
public class XML {
	
   /**
    * Also the value of SETTINGS_LOGFILES_COUNT_ATTR and MESSAGES_LOGFILES_COUNT_ATTR; the three
    * are interchangeable by value.
    */
   public final static String MILTER_LOGFILES_COUNT_ATTR="count";

   public final static String ROOT_NODE_NAME = "msh-autoresponder";
   public final static String CONFIG_NODE_NAME = "config";
   public final static String SETTINGS_MILTER_NODE_NAME = "milter";
   public final static String SETTINGS_SERVICE_NODE_NAME = "settings";
   public final static String MILTER_LOGFILES_NODE_NAME="milter-logs";
   public final static String RULESET_NODE_NAME = "ruleset";
   public final static String AUTO_NODE_NAME = "rule";
   public final static String AUTO_NAME_ATTR = "name";
   public final static String AUTO_ACTIVE_ATTR = "active";
   public final static String AUTO_CONDITIONS_NODE_NAME = "conditions";
   public final static String AUTO_EXCEPTIONS_NODE_NAME = "exceptions";
   public final static String AUTO_TIMERANGE_NODE_NAME = "time-range";
   /**
    * "active" is shared with AUTO_ACTIVE_ATTR, AUTO_LOOP_ACTIVE_ATTR and AUTO_FORWARD_ACTIVE_ATTR.
    */
   public final static String AUTO_TIMERANGE_ACTIVE_ATTR = "active";
   public final static String AUTO_TIMERANGE_FROM_ATTR = "from";
   public final static String AUTO_TIMERANGE_TO_ATTR = "to";
   public final static String AUTO_TIMERANGE_ALLDAY_ATTR = "allday";
   public final static String AUTO_TIMERANGE_HOUR_FROM_ATTR = "hfrom";
   public final static String AUTO_TIMERANGE_HOUR_TO_ATTR = "hto";
   public final static String AUTO_TIMERANGE_PATTERN_ATTR = "pattern";
   /**
    * In the usual Java date-pattern letters, MM is the two-digit month, dd the day, yyyy the year,
    * HH the hour on a 0–23 clock and mm the minutes; swapping MM and mm would print minutes where
    * the month belongs.
    */
   public static final String AUTO_TIME_RANGE_DATE_FORMAT = "MM/dd/yyyy HH:mm";
   public final static String AUTO_LOOP_NODE_NAME = "loop";
   public final static String AUTO_LOOP_ACTIVE_ATTR = "active";
   public final static String AUTO_LOOP_MAX_ATTR = "max";
   public final static String AUTO_FORWARD_NODE_NAME = "forward";
   public final static String AUTO_FORWARD_ACTIVE_ATTR = "active";
   /**
    * Same value as AUTO_TIMERANGE_TO_ATTR.
    */
   public final static String AUTO_FORWARD_TO_ATTR = "to";
   public final static String AUTO_FORWARD_SUBJECT_ATTR = "subject";
   public final static String AUTO_REQ_SENDER_NODE_NAME = "sender";
   public final static String AUTO_REQ_SENDER_EMAIL_ATTR = "email";
   public final static String AUTO_REQ_RECIPIENT_NODE_NAME = "recipient";
   /**
    * Same value as AUTO_REQ_SENDER_EMAIL_ATTR.
    */
   public final static String AUTO_REQ_RECIPIENT_EMAIL_ATTR = "email";
   public final static String AUTO_REQ_RECIPIENT_SEARCH_ATTR = "search";
   public final static String AUTO_REQ_HEADER_NODE_NAME = "header";
   public final static String AUTO_REQ_HEADER_NAME_ATTR = "name";
   public final static String AUTO_REQ_HEADER_CONDITION_ATTR = "condition";
   public final static String AUTO_REQ_HEADER_VALUE_ATTR = "value";
   /**
    * The only two boolean spellings defined here.
    */
   public final static String BOOL_YES = "yes";
   public final static String BOOL_NO = "no";
   /**
    * The four header-condition strings are all distinct, so each value maps back to exactly one of
    * these constants.
    */
   public final static String AUTO_REQ_XHEADER_CONDITION_HAVE_NODE_NAME = "have";
   public final static String AUTO_REQ_XHEADER_CONDITION_HAVEVALUE_NODE_NAME = "haveValue";
   public final static String AUTO_REQ_XHEADER_CONDITION_WITHOUTVALUE_NODE_NAME = "withoutValue";
   public final static String AUTO_REQ_XHEADER_CONDITION_NOTHAVE_NODE_NAME = "notHave";
   public static final String AUTO_MESSAGE_NODE_NAME = "message";
   public static final String AUTO_MESSAGE_ATTR_SUBJECT = "subject";
   public static final String AUTO_MESSAGE_BODY_NODE_NAME = "body";
   public static final String AUTO_MESSAGE_FROM_NODE_NAME = "from";
   public static final String AUTO_MESSAGE_FROM_ATTR_DEFAULT_EMAIL = "defaultEmail";
   public static final String AUTO_MESSAGE_FROM_ATTR_DEFAULT_ALWAYS = "defaultAlways";
   public static final String AUTO_MESSAGE_FROM_ATTR_SINGLE_RESPONSE = "singleResponse";
   public static final String AUTO_MESSAGE_FROM_ATTR_SINGLE_EMAIL = "singleEmail";
   /**
    * "value" is shared with AUTO_REQ_HEADER_VALUE_ATTR, AUTO_MESSAGE_HEADER_ATTR_VALUE and every
    * LDAP attribute constant except LDAP_ENABLED_ATTR and LDAP_ANONCONN_ATTR, which both use
    * "enable".
    */
   public static final String AUTO_REQ_XHEADER_CONDITION_HAVEVALUE_ATTR_VALUE = "value";
   public static final String ROOT_NODE_ATTR_VERSION = "version";
   public static final String AUTO_NEXT_NODE_NAME = "next";
   public static final String AUTO_NEXT_ISGOTONEXT_ATTR = "isApplied";
   public static final String AUTO_NEXT_ISNOTGOTONEXT_ATTR = "isNotApplied";
   public static final String LDAP_NODE_NAME="ldap-conf";
   public static final String LDAP_ENABLED_ATTR="enable";
   public static final String LDAP_SERVERNAME_NODENAME="serverName";
   public static final String LDAP_SERVERNAME_ATTR="value";
   public static final String LDAP_ENCRYPTION_NODENAME="encryption";
   public static final String LDAP_ENCRYPTION_ATTR="value";
   public static final String LDAP_PORT_NODENAME="port";
   public static final String LDAP_PORT_ATTR="value";
   public static final String LDAP_BASEDN_NODENAME="baseDN";
   public static final String LDAP_BASEDN_ATTR="value";
   public static final String LDAP_ANONCONN_NODENAME="anonConnection";
   public static final String LDAP_ANONCONN_ATTR="enable";
   public static final String LDAP_ADMINDN_NODENAME="adminDN";
   public static final String LDAP_ADMINDN_ATTR="value";
   public static final String LDAP_PASS_NODENAME="password";
   public static final String LDAP_PASS_ATTR="value";
   public static final String AUTO_MESSAGE_HEADERS_NODE_NAME = "headers";
   /**
    * Same value as AUTO_REQ_HEADER_NODE_NAME, so both kinds of element share one name.
    */
   public static final String AUTO_MESSAGE_HEADER_NODE_NAME = "header";
   public static final String AUTO_MESSAGE_HEADER_ATTR_NAME = "name";
   public static final String AUTO_MESSAGE_HEADER_ATTR_VALUE = "value";
   public static final String AUTO_ID_ATTR = "id";
   /**
    * Repeated as SETTINGS_LOGFILES_SIZE_ATTR; the messages-logs group defines only count and
    * enable, with no size constant.
    */
   public final static String MILTER_LOGFILES_SIZE_ATTR="size";
   public final static String SETTINGS_LOGFILES_COUNT_ATTR="count";
   public final static String SETTINGS_LOGFILES_SIZE_ATTR="size";
   public final static String MESSAGES_LOGFILES_NODE_NAME="messages-logs";
   public final static String MESSAGES_LOGFILES_COUNT_ATTR="count";
   public static final String SETTINGS_LOGFILES_NODE_NAME = "settings-logs";
   /**
    * Uses "enable" like the LDAP switches, not the "active" used by rules, time ranges, loops and
    * forwarding.
    */
   public final static String MESSAGES_LOGFILES_ENABLE_ATTR = "enable";
/**
 * Two further loop attributes besides active and max.
 */
public final static String AUTO_LOOP_INTERVAL_ATTR = "interval";
public final static String AUTO_LOOP_PER_ATTR = "per";	
}
