// Replacement of the mtop SDK's DefaultMtopCallback: a finish listener that does nothing, to be extended.
package mtopsdk.mtop.common;

public class DefaultMtopCallback implements MtopCallback.MtopFinishListener {
    @Override
    public void onFinished(MtopFinishEvent finishEvent, Object context) {
    }
}
