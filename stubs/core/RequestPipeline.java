// Stand-in for the Google Mobile Ads SDK's internal ad request pipeline.
package core;

import com.google.common.util.concurrent.ListenableFuture;

public final class RequestPipeline {
    public StageHandler stage;

    /** Runs the task's stage on the request. */
    public ListenableFuture<?> execute(AdRequestInfo request, StageTask task, PipelineCallback pipelineCallback,
                                       RequestCallback requestCallback) {
        return task.stage.handle(request);
    }
}
