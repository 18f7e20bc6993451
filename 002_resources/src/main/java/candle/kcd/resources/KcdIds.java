/*
 * Names the lookup keys of KcdBundle's text table as string constants, one for each key from
 * KCD1000 to KCD1111, with every constant's value spelled the same as its name. Interface fields
 * are implicitly public, static and final, so these are compile-time constants for classes that
 * implement or reference this interface to look text up in the bundle.
 */
package candle.kcd.resources;

/**
 * KcdBundle implements this interface, which puts every constant in its scope unqualified. The
 * bundle's table nevertheless spells its keys as literals, so the two lists stay in step only by
 * matching text.
 */
public interface KcdIds
{
	/**
	 * KCD1000 through KCD1002 key short titles. KCD1003 and KCD1004 are a name followed by its
	 * long description, a pairing that several later keys repeat.
	 */
	public final static String KCD1000 = "KCD1000";
	public final static String KCD1001 = "KCD1001";
	public final static String KCD1002 = "KCD1002";
	public final static String KCD1003 = "KCD1003";
	/**
	 * KCD1004 keys the longest text in the table, a multi-sentence description built from
	 * concatenated literals that the compiler folds into one string.
	 */
	public final static String KCD1004 = "KCD1004";
	public final static String KCD1005 = "KCD1005";
	public final static String KCD1006 = "KCD1006";
	public final static String KCD1007 = "KCD1007";
	public final static String KCD1008 = "KCD1008";
	public final static String KCD1009 = "KCD1009";
	public final static String KCD1010 = "KCD1010";
	public final static String KCD1011 = "KCD1011";
	public final static String KCD1012 = "KCD1012";
	public final static String KCD1013 = "KCD1013";
/**
 * From KCD1014 on, many keys come in pairs in the bundle: a name such as BaseProblemRequests
 * followed by a description of the JMX MBean pattern its data is gathered from.
 */
public final static String KCD1014 = "KCD1014";
public final static String KCD1015 = "KCD1015";
public final static String KCD1016 = "KCD1016";
public final static String KCD1017 = "KCD1017";
public final static String KCD1018 = "KCD1018";
public final static String KCD1019 = "KCD1019";
public final static String KCD1020 = "KCD1020";
public final static String KCD1021 = "KCD1021";
public final static String KCD1022 = "KCD1022";
public final static String KCD1023 = "KCD1023";
public final static String KCD1024 = "KCD1024";
public final static String KCD1025 = "KCD1025";
public final static String KCD1026 = "KCD1026";
public final static String KCD1027 = "KCD1027";
public final static String KCD1028 = "KCD1028";
public final static String KCD1029 = "KCD1029";
public final static String KCD1030 = "KCD1030";
public final static String KCD1031 = "KCD1031";
public final static String KCD1032 = "KCD1032";
public final static String KCD1033 = "KCD1033";
public final static String KCD1034 = "KCD1034";
public final static String KCD1035 = "KCD1035";
public final static String KCD1036 = "KCD1036";
public final static String KCD1037 = "KCD1037";
public final static String KCD1038 = "KCD1038";
public final static String KCD1039 = "KCD1039";
public final static String KCD1040 = "KCD1040";
public final static String KCD1041 = "KCD1041";
public final static String KCD1042 = "KCD1042";
public final static String KCD1043 = "KCD1043";
public final static String KCD1044 = "KCD1044";
public final static String KCD1045 = "KCD1045";
public final static String KCD1046 = "KCD1046";
public final static String KCD1047 = "KCD1047";
public final static String KCD1048 = "KCD1048";
public final static String KCD1049 = "KCD1049";
public final static String KCD1050 = "KCD1050";
public final static String KCD1051 = "KCD1051";
public final static String KCD1052 = "KCD1052";
public final static String KCD1053 = "KCD1053";
public final static String KCD1054 = "KCD1054";
public final static String KCD1055 = "KCD1055";
public final static String KCD1056 = "KCD1056";
public final static String KCD1057 = "KCD1057";
public final static String KCD1058 = "KCD1058";
public final static String KCD1059 = "KCD1059";
public final static String KCD1060 = "KCD1060";
public final static String KCD1061 = "KCD1061";
public final static String KCD1062 = "KCD1062";
public final static String KCD1063 = "KCD1063";
public final static String KCD1064 = "KCD1064";
public final static String KCD1065 = "KCD1065";
public final static String KCD1066 = "KCD1066";
public final static String KCD1067 = "KCD1067";
public final static String KCD1068 = "KCD1068";
public final static String KCD1069 = "KCD1069";
public final static String KCD1070 = "KCD1070";
public final static String KCD1071 = "KCD1071";
public final static String KCD1072 = "KCD1072";
public final static String KCD1073 = "KCD1073";
public final static String KCD1074 = "KCD1074";
public final static String KCD1075 = "KCD1075";
public final static String KCD1076 = "KCD1076";
public final static String KCD1077 = "KCD1077";
public final static String KCD1078 = "KCD1078";
public final static String KCD1079 = "KCD1079";
public final static String KCD1080 = "KCD1080";
public final static String KCD1081 = "KCD1081";
public final static String KCD1082 = "KCD1082";
public final static String KCD1083 = "KCD1083";
public final static String KCD1084 = "KCD1084";
public final static String KCD1085 = "KCD1085";
public final static String KCD1086 = "KCD1086";
public final static String KCD1087 = "KCD1087";
public final static String KCD1088 = "KCD1088";
public final static String KCD1089 = "KCD1089";
public final static String KCD1090 = "KCD1090";
public final static String KCD1091 = "KCD1091";
public final static String KCD1092 = "KCD1092";
public final static String KCD1093 = "KCD1093";
public final static String KCD1094 = "KCD1094";
public final static String KCD1095 = "KCD1095";
public final static String KCD1096 = "KCD1096";
public final static String KCD1097 = "KCD1097";
public final static String KCD1098 = "KCD1098";
public final static String KCD1099 = "KCD1099";
public final static String KCD1100 = "KCD1100";
public final static String KCD1101 = "KCD1101";
/**
 * KCD1102 to KCD1107 are three name-and-description pairs, one each for string, gauge and counter
 * notifications.
 */
public final static String KCD1102 = "KCD1102";
public final static String KCD1103 = "KCD1103";
public final static String KCD1104 = "KCD1104";
public final static String KCD1105 = "KCD1105";
public final static String KCD1106 = "KCD1106";
public final static String KCD1107 = "KCD1107";
public final static String KCD1108 = "KCD1108";
public final static String KCD1109 = "KCD1109";
/**
 * KCD1108 to KCD1111 are two title-and-label pairs, for registered monitors and for JMX monitors.
 */
public final static String KCD1110 = "KCD1110";
/**
 * This is the last key. A new entry needs both a constant here and a row in KcdBundle's table with
 * the identical string. Because constants are inlined at compile time, changing a value here also
 * requires recompiling every class that uses it.
 */
public final static String KCD1111 = "KCD1111";
}
