package app.migration;

import android.content.Context;

import io.reactivex.Observable;

/**
 * Base for one migration step. shouldMigrate decides whether it runs, run returns its work as an
 * Observable, and subclasses compare getVersion with the stored last migration version.
 */
public abstract class Migration {

    private String name;

    public Migration(String name) {
        this.name = name;
    }

    /**
     * Subclasses may override this. Two of them return the same literal they pass to the
     * constructor.
     */
    public String getName(){return name;}

    /**
     * Execute The migration logic.
     */
    public abstract void migrate();

    /**
     * Used to migrate internal storage cache files, for example.
     * @return the stream that runs this migration
     */
    public abstract Observable run();

    /**
     * Rolls the migration back.
     */
    public abstract void rollback();

    /**
     * This method checks whether a certain migration is required or not.
     *
     * @return true if a migration flow is required, false otherwise
     */
    public abstract boolean shouldMigrate();

    /**
     * This method versions the migration.
     * @return the version of this migration
     */
    public abstract int getVersion();

    /**
     * This method grabs a context, so that migrations may find information
     * stored as files
     *
     * @param context
     */
    public abstract void init(Context context);
}
