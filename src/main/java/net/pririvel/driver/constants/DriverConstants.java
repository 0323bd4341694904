/*
 * Groups the driver app's named int and String constants. Each set sits in its own annotation type
 * with SOURCE retention, so the annotation exists only in source, and code refers to values as,
 * for example, DriverConstants.DrawerType.Logout. Fields in an interface or annotation are
 * implicitly public static final, so the ones written without modifiers behave the same as the
 * explicit ones. Nothing here checks that a passed value belongs to a set; that is left to
 * callers.
 */
package net.pririvel.driver.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DriverConstants {

  /**
   * Six distinct values, numbered 0 to 5 in the order they are declared.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface BusRequestStatus {
    public static final int Normal = 0;
    public static final int JoinedNode = 1;
    public static final int BusComing = 2;
    public static final int BusArrived = 3;
    public static final int BusGoing = 4;
    public static final int Finished = 5;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface DrawerType {
    public static final int Normal = 0;
    public static final int NodeList = 1;
    public static final int Notification = 3;
    public static final int UserInfo = 5;
    public static final int PaymentHistory = 4;
    public static final int ChangePassword = 6;
    public static final int Logout = 7;
    public static final int Regulation = 8;
    public static final int Policy = 9;
    public static final int Payment = 10;
    public static final int QA = 11;
    public static final int AboutUs = 12;
    public static final int Support = 13;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface AccountSettingType {
    public static final int GiayTo = 0;
    public static final int TroGiup = 1;
    public static final int ThanhToan = 3;
    public static final int CaiDat = 4;
    public static final int EditAccount = 5;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface AccountSettingTypeLine {
    public static final int OneLine = 1;
    public static final int TwoLine = 2;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface AccountEditItemType {
    public static final int Fullname = 0;
    public static final int Mobile = 1;
    public static final int Email = 3;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface NodeType {
    String Fixed = "fixed";
    String Rent = "rent";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface OnlineAllowStatus {
    public static final int Allow = 1;
    public static final int NotAllow = 0;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface HistoryTypeString {
    String History = "Lịch sử";
    String Revenue = "Doanh thu";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface DialogRequestType {
    public static final int Detail = 0;
    public static final int NearBy = 1;
    public static final int Requesting = 2;
    public static final int History = 3;
  }

  @Retention (RetentionPolicy.SOURCE)
  public @interface PopupItemAction {
    public static final int Cancel = 0;
    public static final int Approved = 1;
    public static final int CatchCustomer = 2;
    public static final int CannotCatchCustomer = 3;
    public static final int Close = 4;
    public static final int NoResponse = 5;
    public static final int CanceledDrift = 6;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface HistoryType {
    String History = "history";
    String Revenue = "revenue";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface CreateNodeState {
    public static final int PickStartPoint = 0;
    public static final int PickEndPoint = 1;
    public static final int PickRoute = 2;
    public static final int PickTime = 3;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface RequestAddressType {
    public static final int Init = 0;
    public static final int Address = 1;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface TypeRegion {
    public static final int AllRegion = 0;
    public static final int SomeRegion = 1;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface HelpType {
    public static final String Cancel = "cancel";
    public static final String Help = "help";
    String Revenue = "revenue";
    String Juridical = "juridical";
  }
}
