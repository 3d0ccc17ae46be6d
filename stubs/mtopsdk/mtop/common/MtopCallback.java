// Replacement of the mtop SDK's MtopCallback: holds the listener that gets a request's finished answer.
package mtopsdk.mtop.common;

public interface MtopCallback {

    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent finishEvent, Object context);
    }
}
