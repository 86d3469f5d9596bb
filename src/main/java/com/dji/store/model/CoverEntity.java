/*
 * Holds the image URLs for one cover picture, nested as the comment below shows: an outer object
 * with a single versions member, whose seven string fields each carry one sized rendition. Both
 * classes only store and return values. Nothing here checks, builds or picks among the URLs, so
 * callers handle nulls themselves. Both implement Serializable, so a cover can travel inside other
 * serializable models.
 */
package com.dji.store.model;

import java.io.Serializable;

public class CoverEntity  implements Serializable{
    /**
     * versions : {"small":"", "thumb_374":"", "retina_small":"", "mini":"", "thumb_290":"", "retina_mini":"", "thumb_200":""}
     */

    private VersionsEntity versions;

    public void setVersions(VersionsEntity versions) {
        this.versions = versions;
    }

    public VersionsEntity getVersions() {
        return versions;
    }

    /**
     * Being static nested, it can be created without a CoverEntity. Each field is independent and
     * may be null or empty.
     */
    public static class VersionsEntity  implements Serializable{
        private String small;
        private String thumb_374;
        private String retina_small;
        private String mini;
        private String thumb_290;
        private String retina_mini;
        private String thumb_200;

        public void setSmall(String small) {
            this.small = small;
        }

        public void setThumb_374(String thumb_374) {
            this.thumb_374 = thumb_374;
        }

        public void setRetina_small(String retina_small) {
            this.retina_small = retina_small;
        }

        public void setMini(String mini) {
            this.mini = mini;
        }

        public void setThumb_290(String thumb_290) {
            this.thumb_290 = thumb_290;
        }

        public void setRetina_mini(String retina_mini) {
            this.retina_mini = retina_mini;
        }

        public void setThumb_200(String thumb_200) {
            this.thumb_200 = thumb_200;
        }

        public String getSmall() {
            return small;
        }

        public String getThumb_374() {
            return thumb_374;
        }

        public String getRetina_small() {
            return retina_small;
        }

        public String getMini() {
            return mini;
        }

        public String getThumb_290() {
            return thumb_290;
        }

        public String getRetina_mini() {
            return retina_mini;
        }

        public String getThumb_200() {
            return thumb_200;
        }
    }
}
