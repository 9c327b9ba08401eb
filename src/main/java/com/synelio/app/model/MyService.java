package com.synelio.app.model;

/**
 * The service entries of the Me tab.
 */
public class MyService {
    /** An entry: type "jump" opens the route path, "url" the help page named by path. */
    public static class Item {
        private String name;
        private int image;
        private String path;
        private String type;

        public Item(String name, int image, String path, String type) {
            this.name = name;
            this.image = image;
            this.path = path;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }
    }
}
