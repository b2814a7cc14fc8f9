/*
 * Shows a single option card that opens one of four survey forms when tapped, chosen by static
 * PreferenceHelper page flags, and then closes itself. Views are bound with ButterKnife after the
 * layout is set. Any exception during that setup is shown in a custom dialog, so onCreate does not
 * crash. The BaseActivity home-back hook just finishes the screen.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.taxable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltelin.panchayatseva.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.auction.AuctionFormActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseFormActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.kolagaram.KolagaramFormActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class TaxableOptionsActivity extends BaseActivity {

    @BindView(R.id.createOptionCard)
    CardView createOptionCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the card up in the inflated
        // views. Without it, the required lookup throws and the dialog below is shown.
        setContentView(R.layout.activity_taxable_options);
        try {
            ButterKnife.bind(this);

            createOptionCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flags are read at tap time in this order, and only the first true one
                    // counts. For example, if IS_HOME_PAGE and IS_AUCTION_PAGE are both true, the
                    // house form opens. If no flag is true, the tap does nothing and this screen
                    // stays open.
                    if(PreferenceHelper.IS_HOME_PAGE){
                        Intent i = new Intent(TaxableOptionsActivity.this, HouseFormActivity.class);
                        TaxableOptionsActivity.this.startActivity(i);
                        // Finishing right after starting the form takes this screen off the back
                        // stack, so pressing back in the form does not return here.
                        finish();
                    }else if(PreferenceHelper.IS_AUCTION_PAGE){
                        Intent i = new Intent(TaxableOptionsActivity.this, AuctionFormActivity.class);
                        TaxableOptionsActivity.this.startActivity(i);
                        finish();
                    }else if(PreferenceHelper.IS_ADVERTISMENT_PAGE){
                        Intent i = new Intent(TaxableOptionsActivity.this, AdvertisementActivity.class);
                        TaxableOptionsActivity.this.startActivity(i);
                        finish();
                    }else if(PreferenceHelper.IS_KOLAGARAM_PAGE){
                        Intent i = new Intent(TaxableOptionsActivity.this, KolagaramFormActivity.class);
                        TaxableOptionsActivity.this.startActivity(i);
                        finish();
                    }
                }
            });

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(TaxableOptionsActivity.this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }
}
