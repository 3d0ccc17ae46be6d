/*
 * Callback pair for MTOP requests, where success gets the response, the data object and a tag, and
 * error gets the return code and message.
 */
package com.lanrorel.initmtop;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public interface MtopInfoCallback {
    void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject,
                 String tag);

    void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject,
               String retCode, String retMessage) throws Exception;
}
