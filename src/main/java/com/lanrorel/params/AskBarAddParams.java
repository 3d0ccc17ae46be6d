/*
 * Carries the fields of a new question: title, content, picture urls, a type code and name, and a
 * people code, plus the method name and version. Implementing Serializable lets it be put into an
 * Android Intent between the two ask steps; every field is a String, so serialization needs no
 * other types.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A new question; built in the first ask step and passed to the second as a Serializable extra.
 * pic holds the uploaded picture urls.
 */
public class AskBarAddParams implements IMTOPDataObject, Serializable {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.QuestionService.addQuestion";
    public String VERSION = AppConfig.apiVersion;
    private String title;
    private String content;
    /**
     * pic is one string, so several urls share it in whatever joined form the caller builds.
     */
    private String pic;
    private String typeCode;
    private String typeName;
    private String peopleCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPeopleCode() {
        return peopleCode;
    }

    public void setPeopleCode(String peopleCode) {
        this.peopleCode = peopleCode;
    }
}
