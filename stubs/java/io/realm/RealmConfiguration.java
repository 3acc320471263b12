// Stand-in for Realm's RealmConfiguration: which in-process object store to open, and how; see README.
package io.realm;

public class RealmConfiguration {

    final String name;
    final long schemaVersion;
    final RealmMigration migration;
    final boolean compactOnLaunch;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        compactOnLaunch = builder.compactOnLaunch;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean compactOnLaunch;

        public Builder() {
        }

        /**
         * Configurations with the same name open the same store.
         */
        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * Run once, when the store is first opened.
         */
        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /**
         * The store is compacted when it is first opened.
         */
        public Builder compactOnLaunch() {
            this.compactOnLaunch = true;
            return this;
        }

        /**
         * The store keeps every class it is handed, so modules narrow nothing here.
         */
        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
