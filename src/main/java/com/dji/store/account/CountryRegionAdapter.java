/*
 * Lists countries for selection, each row showing a name, a dial code and a flag image. Rows reuse
 * convertView with a ViewHolder cached in its tag. The flag is the mipmap resource named after the
 * lowercase country code.
 */
package com.dji.store.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dji.store.R;
import com.dji.store.model.CountryDialCodeModel;

import java.util.List;

public class CountryRegionAdapter extends BaseAdapter {
    /**
     * Holds the most recent lowercased code looked up; only getFlagResource writes and reads it.
     */
    private String lastCode;
    private Context context;
    private List<CountryDialCodeModel> dialCodes;

    public CountryRegionAdapter(Context context, List<CountryDialCodeModel> dialCodes) {
        this.context = context;
        this.dialCodes = dialCodes;
    }

    public void setDialCodeList(List<CountryDialCodeModel> dialCodes) {
        this.dialCodes = dialCodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dialCodes == null ? 0 : dialCodes.size();
    }

    @Override
    public CountryDialCodeModel getItem(int position) {
        // A null list or a negative position yields null, and getView then leaves that row's views
        // unfilled.
        return (dialCodes == null || position < 0) ? null : dialCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row gets a new holder stored as its tag; recycled rows reuse
        // theirs.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_country_region, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        CountryDialCodeModel dialCode = getItem(position);
        if (dialCode != null) {
            holder.nameText.setText(dialCode.getName());
            holder.codeText.setText(dialCode.getDial_code());
            holder.flagImage.setImageResource(getFlagResource(dialCode.getCode()));
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView codeText;
        ImageView flagImage;

        ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.txt_country_region_name);
            codeText = (TextView) view.findViewById(R.id.txt_country_region_code);
            flagImage = (ImageView) view.findViewById(R.id.imv_country_flag);
        }
    }

    private int getFlagResource(String code) {
        int flagId;
        if (code != null) {
            lastCode = code.toLowerCase();
            // Lookup is by resource name: code FR becomes fr and resolves to R.mipmap.fr if that
            // exists, while getIdentifier returns 0 when no such resource exists. The code do is
            // mapped explicitly to dominican_republic instead.
            flagId = "do".equals(lastCode) ? R.mipmap.dominican_republic : context.getResources().getIdentifier(lastCode, "mipmap", context.getPackageName());
        } else {
            // A null code falls back to the us flag.
            flagId = R.mipmap.us;
        }
        return flagId;
    }
}
