package soltetec.mobileun.coverface.comm;

public class BaseConfig {
    // Hidden value: not part of this source.
    public static String afuyq = "";
    public static final String SPLA_KEY = "package_name";
    public static final String SPLASHA = "/splash";
}
