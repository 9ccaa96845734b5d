package com.pelsatro.goddess.live.bean;

/** Stand-in (the class is missing from the tree): one entry of the legacy settings list. */
public class Setting {
    private int id;
    private String name;
    private int image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
