package model;

/**
 * Stand-in (the class is missing from the tree): the legacy line's server addresses, the API base
 * ("api", which the IAPI-V1 paths and /whereami follow), the picture host and the update host.
 */
public class ServerConfig {
    private String api;
    private String pic;
    private String update;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
