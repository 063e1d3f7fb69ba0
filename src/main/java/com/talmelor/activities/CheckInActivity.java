package com.talmelor.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.adapters.CheckInAdapter;
import com.talmelor.datamanger.DataManager;
import com.talmelor.helper.SessionManager;
import com.talmelor.models.Loyalty;
import com.talmelor.services.CheckInListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Lists the stored loyalty programs with a check-in button each. All programs belong to one
 * merchant account, so the user name and api id are taken from the first stored program.
 */
public class CheckInActivity extends PlainScreenActivity implements CheckInListener {
    RecyclerView recyclerView;
    CheckInAdapter checkInAdapter;
    TextView checkInResult;
    List<Loyalty> loyaltyList;

    public CheckInActivity() {
        super(R.layout.activity_check_in, "Check In");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkInResult = findViewById(R.id.check_in_result);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loyaltyList = new DataManager(this).getLoyaltyDataManager().getAll();
        String userName = "", apiId = "";
        if (loyaltyList.size() > 0) {
            userName = loyaltyList.get(0).getUsername();
            apiId = loyaltyList.get(0).getApi_id();
        }
        String mobile = new SessionManager(this).getMobileNumber();
        checkInAdapter = new CheckInAdapter(loyaltyList, this, mobile, userName, apiId, this);
        recyclerView.setAdapter(checkInAdapter);
    }

    /**
     * Status "1" shows the message on screen and in a toast, any other status only toasts it. A
     * reply that is not such a JSON object is shown as it is.
     */
    @Override
    public void checkInResponse(String response) {
        Log.w("AppDebug", "Check in result====" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msg = jsonObject.getString("msg");
            if (jsonObject.getString("status").equals("1")) {
                checkInResult.setText(msg);
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            checkInResult.setText(response);
        }
    }
}
