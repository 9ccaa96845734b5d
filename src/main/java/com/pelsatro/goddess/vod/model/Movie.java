package com.pelsatro.goddess.vod.model;

/** Stand-in (the class is missing from the tree): a legacy VOD item (name, poster path, video or link URL). */
public class Movie {
    private String name;
    private String picPath;
    private String videoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
