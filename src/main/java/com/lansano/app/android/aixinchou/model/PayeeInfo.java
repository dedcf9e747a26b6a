package com.lansano.app.android.aixinchou.model;

import java.util.List;

/**
 * The payee verification of a project: the patient's identity, who receives the money (relation
 * 0 the patient, 1 a relative, 2 the spouse, 3 an organisation; senkeper gives 0 for a person and
 * 2 for an organisation), their pictures, the further pictures and why a check refused them.
 */
public class PayeeInfo extends BaseModel {
    public String relationval;
    public String senkeper;
    public String szname;
    public String szid;
    public String szpic;
    public String skname;
    public String skid;
    public String sktel;
    public String idpic;
    public String hkpic1;
    public String hkpic2;
    public String marrypic;
    public String orgname;
    public String orgtel;
    public String orgpic;
    public String reason;
    public List<Pic> Picarr;
}
