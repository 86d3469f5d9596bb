package com.dji.store.model;

/**
 * A user level number. LevelEntity wraps it with a ret code and, unlike the other wrappers here,
 * does not extend BaseModel.
 */
public class UserLevelModel {
    private int level;

    public int getLevel() {
        return level;
    }

    public static class LevelEntity {
        private int ret;
        private UserLevelModel level;

        public int getRet() {
            return ret;
        }

        public UserLevelModel getLevel() {
            return level;
        }
    }
}
