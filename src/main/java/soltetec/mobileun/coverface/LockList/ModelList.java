package soltetec.mobileun.coverface.LockList;

/** One entry of the "more apps" list. */
public class ModelList {
    // Hidden value: not part of this source.
    public static String gayhw = "";
    private String app_name;
    private String logo;

    public ModelList(String app_name, String logo) {
        this.app_name = app_name;
        this.logo = logo;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getLogo() {
        return logo;
    }
}
