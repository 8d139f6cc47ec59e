// Stand-in for the Google Mobile Ads SDK's internal pipeline's own callback.
package core;

public final class PipelineCallback {
    public final RequestPipeline pipeline;

    public PipelineCallback(RequestPipeline pipeline, int kind) {
        this.pipeline = pipeline;
    }
}
