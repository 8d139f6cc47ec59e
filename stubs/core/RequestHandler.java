// Stand-in for the Google Mobile Ads SDK's internal handler that runs requests through its pipeline.
package core;

public final class RequestHandler {
    public final RequestPipeline pipeline;

    public RequestHandler(RequestPipeline pipeline) {
        this.pipeline = pipeline;
    }
}
