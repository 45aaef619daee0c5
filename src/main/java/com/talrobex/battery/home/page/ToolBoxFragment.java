package com.talrobex.battery.home.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.superpower.good.R;
import com.talrobex.battery.business.charge.ChargeProtectionActivity;
import com.talrobex.battery.business.clean.CoolingDownActivity;
import com.talrobex.battery.business.clean.DeepClearActivity;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.clean.MessageBoxOpenActivity;
import com.talrobex.battery.business.clean.TrashCleanActivity;
import com.talrobex.battery.business.clean.WxCleanActivity;
import com.talrobex.battery.business.download.AppDownloadActivity;
import com.talrobex.battery.business.m.game.ui.CmGameListActivity;
import com.talrobex.battery.business.m.luckymoney.LuckyMoneyPartyActivity;
import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;
import com.talrobex.battery.business.powerusage.PowerUseDetailsActivity;

import unnamed.SpreadEntryHolder;

/**
 * The toolbox tab: entries to the app's tools.
 */
public class ToolBoxFragment extends Fragment {

    public static ToolBoxFragment newInstance() {
        return new ToolBoxFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root must be a ViewGroup, because each tool button is added to it by a cast. The
        // buttons show in the order they are built below.
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(R.string.page_toolbox_title);
        ((TextView) view.findViewById(R.id.tv_page_content)).setText(R.string.page_toolbox_content);
        // power-use details
        Button powerUse = new Button(getContext());
        // Each button gets a fixed resource id so other code can find it by id.
        powerUse.setId(R.id.tool_power_use);
        powerUse.setText(R.string.power_use_details_title);
        powerUse.setOnClickListener(v -> startActivity(new Intent(getContext(), PowerUseDetailsActivity.class)));
        ((ViewGroup) view).addView(powerUse);
        // junk clean
        Button trashClean = new Button(getContext());
        trashClean.setId(R.id.tool_trash_clean);
        trashClean.setText(R.string.trash_clean_title);
        trashClean.setOnClickListener(v -> startActivity(TrashCleanActivity.getTrashCleanIntent()));
        ((ViewGroup) view).addView(trashClean);
        // WeChat clean
        Button wxClean = new Button(getContext());
        wxClean.setId(R.id.tool_wx_clean);
        wxClean.setText(R.string.wx_clean_title);
        wxClean.setOnClickListener(v -> startActivity(WxCleanActivity.getWxCleanIntent()));
        ((ViewGroup) view).addView(wxClean);
        // deep clean
        Button deepClear = new Button(getContext());
        deepClear.setId(R.id.tool_deep_clear);
        deepClear.setText(R.string.deep_clear_title);
        deepClear.setOnClickListener(v -> startActivity(DeepClearActivity.createIntent()));
        ((ViewGroup) view).addView(deepClear);
        // charge protection
        Button chargeProtection = new Button(getContext());
        chargeProtection.setId(R.id.tool_charge_protection);
        chargeProtection.setText(R.string.charge_protection_title);
        chargeProtection.setOnClickListener(v -> startActivity(new Intent(getContext(), ChargeProtectionActivity.class)));
        ((ViewGroup) view).addView(chargeProtection);
        // memory boost
        Button memoryBoost = new Button(getContext());
        memoryBoost.setId(R.id.tool_memory_boost);
        memoryBoost.setText(R.string.boost_name);
        memoryBoost.setOnClickListener(v -> startActivity(MemoryBoostActivity.createIntent()));
        ((ViewGroup) view).addView(memoryBoost);
        // phone cooling
        Button cooling = new Button(getContext());
        cooling.setId(R.id.tool_cooling);
        cooling.setText(R.string.cooling_name);
        cooling.setOnClickListener(v -> startActivity(CoolingDownActivity.createIntent()));
        ((ViewGroup) view).addView(cooling);
        // game centre
        Button games = new Button(getContext());
        games.setId(R.id.tool_game_centre);
        games.setText(R.string.games_entry);
        games.setOnClickListener(v -> startActivity(new Intent(getContext(), CmGameListActivity.class)));
        ((ViewGroup) view).addView(games);
        // notification box
        Button messageBox = new Button(getContext());
        messageBox.setId(R.id.tool_message_box);
        messageBox.setText(R.string.msgbox_title);
        messageBox.setOnClickListener(v -> startActivity(MessageBoxOpenActivity.createIntent()));
        ((ViewGroup) view).addView(messageBox);
        // red-envelope party: the entry it is opened from is this page's, with both task sources
        Button luckyMoney = new Button(getContext());
        // The label and the entry title passed to the holder below come from the same string.
        luckyMoney.setId(R.id.tool_lucky_money);
        luckyMoney.setText(R.string.lucky_money_party_title);
        luckyMoney.setOnClickListener(v -> {
            // The holder is set before the activity starts so the party screen finds this page's
            // entry. Each tap replaces the entry left by an earlier tap.
            SpreadEntryHolder.current = new SpreadEntryHolder(getString(R.string.lucky_money_party_title), "lucky_money_party",
                    SpreadEntryHolder.defaultSources());
            startActivity(LuckyMoneyPartyActivity.newIntent());
        });
        ((ViewGroup) view).addView(luckyMoney);
        // my red-envelope money and the Alipay withdrawal
        Button myMoney = new Button(getContext());
        myMoney.setId(R.id.tool_my_money);
        myMoney.setText(R.string.my_money_title);
        myMoney.setOnClickListener(v -> startActivity(MyMoneyActivity.createIntent()));
        ((ViewGroup) view).addView(myMoney);
        // downloaded apps
        Button appDownload = new Button(getContext());
        appDownload.setId(R.id.tool_app_download);
        appDownload.setText(R.string.app_download_title);
        appDownload.setOnClickListener(v -> startActivity(new Intent(getContext(), AppDownloadActivity.class)));
        ((ViewGroup) view).addView(appDownload);
        // The page holds the title, the content and twelve tool buttons.
        return view;
    }
}
