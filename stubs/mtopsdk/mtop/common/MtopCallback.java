// Replacement of the mtop SDK's MtopCallback: holds the listeners that get a request's answer.
package mtopsdk.mtop.common;

public interface MtopCallback {

    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent finishEvent, Object context);
    }

    /** A listener that wants the API's cached answer too. */
    interface MtopCacheListener extends MtopListener {
    }
}
