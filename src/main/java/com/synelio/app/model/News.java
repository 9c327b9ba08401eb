/*
 * Models for two kinds of article lists: notices as Info, listed in Data, and news items as Info2,
 * listed in Data2. Each Data class pairs a list with a total. Info2 adds a url and an image and
 * has no content, since a news item opens as a web page. The classes hold values only, with no
 * logic.
 */
package com.synelio.app.model;

import java.util.List;

/**
 * Notices (articles) and news (information pages).
 */
public class News {
    /** A notice. */
    public static class Info {
        private String id;
        private String title;
        /**
         * The notice body is held as received; no formatting or trimming is done here.
         */
        private String content;
        private String creatime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }
    }

    /** A news item, shown as the web page at url. */
    public static class Info2 {
        private String id;
        private String title;
        /**
         * The page to open for this item, and the picture shown for it in the list.
         */
        private String url;
        private String image;
        private String creatime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }
    }

    public static class Data {
        private List<Info> list;
        /**
         * Kept apart from the list, so it need not equal list.size(); getList returns null when no
         * list was set.
         */
        private int total;

        public List<Info> getList() {
            return list;
        }

        public void setList(List<Info> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class Data2 {
        /**
         * Same shape as Data but holding Info2 news items, so the answer must be read into the
         * class that matches the list requested.
         */
        private List<Info2> list;
        private int total;

        public List<Info2> getList() {
            return list;
        }

        public void setList(List<Info2> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
