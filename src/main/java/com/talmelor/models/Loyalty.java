/*
 * Maps one loyalty program record to a row of the ORMLite table loyalty. The record holds its
 * name, opt-in list, start and end dates, limits, four checkpoints with their messages and
 * coupons, a goal, punch counts, user and company data, a logo and a beacon id. Every value but
 * the generated key is a string, with no parsing or checks. Most fields are public and also have
 * getters and setters, so direct access and the accessors touch the same value. The Column
 * constants at the end supply every column name the annotations use.
 */
package com.talmelor.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = Loyalty.Column.TABLE_NAME)
public class Loyalty {


    /**
     * Surrogate key the database assigns on insert, and it is 0 until then. It has no getter or
     * setter, so code outside the class never sees it.
     */
    @DatabaseField(columnName = Column.ID1, generatedId = true)
    private long id1;
    /**
     * Plain column with no unique or id flag, so several rows may share the same id, and id1 is
     * what tells rows apart.
     */
    @DatabaseField(columnName = Column.ID)
    public String id;
    /**
     * The name is spelled loyality throughout, in the field, the column and the accessors, so keep
     * that spelling when querying.
     */
    @DatabaseField(columnName = Column.LOYALITY_ID)
    public String loyality_id;
    /**
     * Private, unlike most fields, so it is reached only through getBeacon_id and setBeacon_id,
     * and toString leaves it out.
     */
    @DatabaseField(columnName = Column.BEACON_ID)
    private String beacon_id;

    @DatabaseField(columnName = Column.NAME)
    public String name;
    /**
     * The list id and list name are stored side by side, with no link between them checked here.
     */
    @DatabaseField(columnName = Column.OPTINLISTID)
    public String optInListId;
    @DatabaseField(columnName = Column.OPTINLISTNAME)
    public String optInListName;
    /**
     * Dates are kept as raw strings, so ordering or comparing them needs parsing outside this
     * class.
     */
    @DatabaseField(columnName = Column.STARTDATE)
    public String startDate;
    @DatabaseField(columnName = Column.ENDDATE)
    public String endDate;
    /**
     * limitType and limitNumber are both strings, so a numeric limit must be parsed before use. An
     * empty or non-numeric value is not rejected here.
     */
    @DatabaseField(columnName = Column.LIMITTYPE)
    public String limitType;
    @DatabaseField(columnName = Column.LIMITNUMBER)
    public String limitNumber;
    /**
     * The four checkpoint thresholds and the goal are strings too. Nothing here checks that they
     * rise in order or stay below the goal.
     */
    @DatabaseField(columnName = Column.CHECKPOINT1)
    public String checkPoint1;
    @DatabaseField(columnName = Column.CHECKPOINT2)
    public String checkPoint2;
    @DatabaseField(columnName = Column.CHECKPOINT3)
    public String checkPoint3;
    @DatabaseField(columnName = Column.CHECKPOINT4)
    public String checkPoint4;
    @DatabaseField(columnName = Column.GOAL)
    public String goal;
    /**
     * punchType is stored as given, and no set of allowed values is enforced.
     */
    @DatabaseField(columnName = Column.PUNCHTYPE)
    public String punchType;
    /**
     * Seven message strings follow: one for adding points, one for each checkpoint, one for
     * reaching the goal and one for a status check. Each is stored as given.
     */
    @DatabaseField(columnName = Column.ADDPOINTSMESSAGE)
    public String addPointsMessage;
    @DatabaseField(columnName = Column.CHECKPOINT1MESSAGE)
    public String checkPoint1Message;
    @DatabaseField(columnName = Column.CHECKPOINT2MESSAGE)
    public String checkPoint2Message;
    @DatabaseField(columnName = Column.CHECKPOINT3MESSAGE)
    public String checkPoint3Message;
    @DatabaseField(columnName = Column.CHECKPOINT4MESSAGE)
    public String checkPoint4Message;
    @DatabaseField(columnName = Column.REACHGOALMESSAGE)
    public String reachGoalMessage;
    @DatabaseField(columnName = Column.CHECKSTATUSMESSAGE)
    public String checkStatusMessage;
    /**
     * The coupon fields follow the same per-checkpoint layout, plus one for the goal.
     */
    @DatabaseField(columnName = Column.CHECKPOINT1COUPON)
    public String checkPoint1Coupon;
    @DatabaseField(columnName = Column.CHECKPOINT2COUPON)
    public String checkPoint2Coupon;
    @DatabaseField(columnName = Column.CHECKPOINT3COUPON)
    public String checkPoint3Coupon;
    @DatabaseField(columnName = Column.CHECKPOINT4COUPON)
    public String checkPoint4Coupon;
    @DatabaseField(columnName = Column.GOALCOUPON)
    public String goalCoupon;
    /**
     * The punch count is kept as a string, so any increment has to parse it first. This class
     * neither parses nor defaults it, so it is null until set.
     */
    @DatabaseField(columnName = Column.PUNCHES)
    public String punches;
    /**
     * username, api_id and company_name are free strings with no key or link to other tables.
     */
    @DatabaseField(columnName = Column.USERNAME)
    public String username;
    @DatabaseField(columnName = Column.API_ID)
    public String api_id;
    @DatabaseField(columnName = Column.COMPANY_NAME)
    public String company_name;
    /**
     * The field is logo but its column is logo2, from Column.LOGO, so queries must use the column
     * name.
     */
    @DatabaseField(columnName = Column.LOGO)
    public String logo;


    /**
     * The only way to read beacon_id from outside, since the field is private.
     */
    public String getBeacon_id() {
        return beacon_id;
    }

    public void setBeacon_id(String beacon_id) {
        this.beacon_id = beacon_id;
    }

    /**
     * Like most accessors here, this reads a public field that callers can also change directly,
     * so adding checks in a setter would not cover every write.
     */
    public String getLoyality_id() {
        return loyality_id;
    }

    public void setLoyality_id(String loyality_id) {
        this.loyality_id = loyality_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getApi_id() {
        return api_id;
    }

    public void setApi_id(String api_id) {
        this.api_id = api_id;
    }

    public String getPunches() {
        return punches;
    }

    public void setPunches(String punches) {
        this.punches = punches;
    }

    /**
     * Returns the string id column, not the generated id1 key.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets only the string id, and id1 keeps whatever value the database assigned.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOptInListId() {
        return optInListId;
    }

    public void setOptInListId(String optInListId) {
        this.optInListId = optInListId;
    }

    public String getOptInListName() {
        return optInListName;
    }

    public void setOptInListName(String optInListName) {
        this.optInListName = optInListName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public String getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(String limitNumber) {
        this.limitNumber = limitNumber;
    }

    public String getCheckPoint1() {
        return checkPoint1;
    }

    public void setCheckPoint1(String checkPoint1) {
        this.checkPoint1 = checkPoint1;
    }

    public String getCheckPoint2() {
        return checkPoint2;
    }

    public void setCheckPoint2(String checkPoint2) {
        this.checkPoint2 = checkPoint2;
    }

    public String getCheckPoint3() {
        return checkPoint3;
    }

    public void setCheckPoint3(String checkPoint3) {
        this.checkPoint3 = checkPoint3;
    }

    public String getCheckPoint4() {
        return checkPoint4;
    }

    public void setCheckPoint4(String checkPoint4) {
        this.checkPoint4 = checkPoint4;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getPunchType() {
        return punchType;
    }

    public void setPunchType(String punchType) {
        this.punchType = punchType;
    }

    public String getAddPointsMessage() {
        return addPointsMessage;
    }

    public void setAddPointsMessage(String addPointsMessage) {
        this.addPointsMessage = addPointsMessage;
    }

    public String getCheckPoint1Message() {
        return checkPoint1Message;
    }

    public void setCheckPoint1Message(String checkPoint1Message) {
        this.checkPoint1Message = checkPoint1Message;
    }

    public String getCheckPoint2Message() {
        return checkPoint2Message;
    }

    public void setCheckPoint2Message(String checkPoint2Message) {
        this.checkPoint2Message = checkPoint2Message;
    }

    public String getCheckPoint3Message() {
        return checkPoint3Message;
    }

    public void setCheckPoint3Message(String checkPoint3Message) {
        this.checkPoint3Message = checkPoint3Message;
    }

    public String getCheckPoint4Message() {
        return checkPoint4Message;
    }

    public void setCheckPoint4Message(String checkPoint4Message) {
        this.checkPoint4Message = checkPoint4Message;
    }

    public String getReachGoalMessage() {
        return reachGoalMessage;
    }

    public void setReachGoalMessage(String reachGoalMessage) {
        this.reachGoalMessage = reachGoalMessage;
    }

    public String getCheckStatusMessage() {
        return checkStatusMessage;
    }

    public void setCheckStatusMessage(String checkStatusMessage) {
        this.checkStatusMessage = checkStatusMessage;
    }

    public String getCheckPoint1Coupon() {
        return checkPoint1Coupon;
    }

    public void setCheckPoint1Coupon(String checkPoint1Coupon) {
        this.checkPoint1Coupon = checkPoint1Coupon;
    }

    public String getCheckPoint2Coupon() {
        return checkPoint2Coupon;
    }

    public void setCheckPoint2Coupon(String checkPoint2Coupon) {
        this.checkPoint2Coupon = checkPoint2Coupon;
    }

    public String getCheckPoint3Coupon() {
        return checkPoint3Coupon;
    }

    public void setCheckPoint3Coupon(String checkPoint3Coupon) {
        this.checkPoint3Coupon = checkPoint3Coupon;
    }

    public String getCheckPoint4Coupon() {
        return checkPoint4Coupon;
    }

    public void setCheckPoint4Coupon(String checkPoint4Coupon) {
        this.checkPoint4Coupon = checkPoint4Coupon;
    }

    public String getGoalCoupon() {
        return goalCoupon;
    }

    public void setGoalCoupon(String goalCoupon) {
        this.goalCoupon = goalCoupon;
    }

    @Override
    public String toString() {
        // Omits id1 and beacon_id, and labels the logo field logo2 after its column name.
        return "Loyalty{" +
                "id='" + id + '\'' +
                ", loyality_id='" + loyality_id + '\'' +
                ", name='" + name + '\'' +
                ", optInListId='" + optInListId + '\'' +
                ", optInListName='" + optInListName + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", limitType='" + limitType + '\'' +
                ", limitNumber='" + limitNumber + '\'' +
                ", checkPoint1='" + checkPoint1 + '\'' +
                ", checkPoint2='" + checkPoint2 + '\'' +
                ", checkPoint3='" + checkPoint3 + '\'' +
                ", checkPoint4='" + checkPoint4 + '\'' +
                ", goal='" + goal + '\'' +
                ", punchType='" + punchType + '\'' +
                ", addPointsMessage='" + addPointsMessage + '\'' +
                ", checkPoint1Message='" + checkPoint1Message + '\'' +
                ", checkPoint2Message='" + checkPoint2Message + '\'' +
                ", checkPoint3Message='" + checkPoint3Message + '\'' +
                ", checkPoint4Message='" + checkPoint4Message + '\'' +
                ", reachGoalMessage='" + reachGoalMessage + '\'' +
                ", checkStatusMessage='" + checkStatusMessage + '\'' +
                ", checkPoint1Coupon='" + checkPoint1Coupon + '\'' +
                ", checkPoint2Coupon='" + checkPoint2Coupon + '\'' +
                ", checkPoint3Coupon='" + checkPoint3Coupon + '\'' +
                ", checkPoint4Coupon='" + checkPoint4Coupon + '\'' +
                ", goalCoupon='" + goalCoupon + '\'' +
                ", punches='" + punches + '\'' +
                ", username='" + username + '\'' +
                ", api_id='" + api_id + '\'' +
                ", company_name='" + company_name + '\'' +
                ", logo2='" + logo + '\'' +
                '}';
    }


    /**
     * The annotations above read these names, so changing a value changes the column ORMLite uses
     * for that field, and TABLE_NAME likewise sets the table.
     */
    public interface Column {
        String TABLE_NAME = "loyalty";
        /**
         * Column for the generated key, kept apart from the string id column below.
         */
        String ID1 = "id1";
        String ID = "id";
        /**
         * Keeps the loyality spelling, so this is the exact name used in the table.
         */
        String LOYALITY_ID = "loyality_id";
        String BEACON_ID = "beacon_id";
        String NAME = "name";
        String OPTINLISTID = "optInListId";
        String OPTINLISTNAME = "optInListName";
        String STARTDATE = "startDate";
        String ENDDATE = "endDate";
        String LIMITTYPE = "limitType";
        String LIMITNUMBER = "limitNumber";
        String CHECKPOINT1 = "checkPoint1";
        String CHECKPOINT2 = "checkPoint2";
        String CHECKPOINT3 = "checkPoint3";
        String CHECKPOINT4 = "checkPoint4";
        String GOAL = "goal";
        String PUNCHTYPE = "punchType";
        String ADDPOINTSMESSAGE = "addPointsMessage";
        String CHECKPOINT1MESSAGE = "checkPoint1Message";
        String CHECKPOINT2MESSAGE = "checkPoint2Message";
        String CHECKPOINT3MESSAGE = "checkPoint3Message";
        String CHECKPOINT4MESSAGE = "checkPoint4Message";
        String REACHGOALMESSAGE = "reachGoalMessage";
        String CHECKSTATUSMESSAGE = "checkStatusMessage";
        String CHECKPOINT1COUPON = "checkPoint1Coupon";
        String CHECKPOINT2COUPON = "checkPoint2Coupon";
        String CHECKPOINT3COUPON = "checkPoint3Coupon";
        String CHECKPOINT4COUPON = "checkPoint4Coupon";
        String GOALCOUPON = "goalCoupon";
        String PUNCHES = "punches";
        String USERNAME = "username";
        String API_ID = "api_id";
        String COMPANY_NAME = "company_name";
        /**
         * Differs from its field name logo, and only this constant ties the two together.
         */
        String LOGO = "logo2";
    }
}
