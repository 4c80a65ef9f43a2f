package com.rallalio.uyghurtwo.bean;

public class AdvertingResponse {
    /**
     * Null when the answer has no info object.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * type 1 opens url as a link, type 2 takes url as a package name for the app store.
     */
    public static class InfoBean {
        /**
         * Field names follow the server's JSON keys. type is 0 when missing, which is neither 1
         * nor 2.
         */
        private int type;
        private String image;
        private String image_banner;
        private String image_home;
        private String url;

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getImage_banner() {
            return image_banner;
        }

        public String getImage_home() {
            return image_home;
        }

        public String getUrl() {
            return url;
        }
    }
}
