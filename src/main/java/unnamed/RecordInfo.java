/*
 * Mutable data holder with nine fields, eight strings and one list of Item, each with a plain
 * getter and setter and no validation or defaults. Any field left unset reads back as null.
 */
package unnamed;

import java.util.List;

public class RecordInfo {

    private String tag;

    private String type;

    private String content;

    private String url;

    private String code;

    /**
     * setItems stores the given list reference and getItems returns that same reference, so
     * changes the caller makes to the list show through this object.
     */
    private List<Item> items;

    private String path;

    private String name;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTag() {
        return tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }
}
