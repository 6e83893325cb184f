package com.sybelio.dub.bean;

/**
 * One channel (category) of the home grid. "type_data" opens an album list; "type_none" is the
 * placeholder the list adds to an odd count.
 */
public class ChannelCategoryBean {
    private String id;
    private String name;
    private String desc;
    private String type;
    private int newCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNewCount() {
        return newCount;
    }
}
