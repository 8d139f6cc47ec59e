// Stand-in for the Google Mobile Ads SDK's internal task that runs one pipeline stage.
package core;

public final class StageTask {
    public final StageHandler stage;

    public StageTask(StageHandler stage) {
        this.stage = stage;
    }
}
