package soltetec.mobileun.coverface.facestick.Model;

/**
 * One saved picture: its absolute path and its file name.
 */
public class Model_Images {
    private String str_path;
    private String name;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
