/*
 * Builds the buy panel for one good or for a package of goods. It reads specs, products, price,
 * stock and a mode flag from the fragment arguments, then shows a quantity field with plus, minus
 * and buy buttons and one cell per good with a radio group for each spec. Each group starts on its
 * first option. Those choices are resolved to a product through selectProductBySpec for a single
 * good, which also refreshes price, stock and quantity, or through fillPackageProducts for a
 * package. The listener classes use the package-private fields directly, so onCreateView must read
 * the arguments before showBuyPanel builds anything from them.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.DensityUtil;
import com.common.util.ui.display.DipUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SpecKeys;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.model.ProductSpecValue;
import com.solmetia.mall.bbc.utils.view.GoodsCell;
import com.solmetia.mall.bbc.utils.view.SpecRadioGroup;
import com.solmetia.mall.bbc.utils.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsBuyFragment extends Fragment {
    /**
     * Spec definitions from arrayspec. For a package, each entry carries a goods_id and an items
     * list. For a single good, each entry is one spec with its option list.
     */
    private JSONArray specArray;
    /**
     * Products from arrayproduct. For a single good, each entry has spec_desc, product_id, price
     * and store. For a package, each entry is a good with goods_id, name, image and a product
     * list.
     */
    private JSONArray productArray;
    private String goodName;
    String goodId;
    /**
     * Product id sent by BuyClickListener for non-package buys; it comes from the spec match or,
     * when there are no specs, from the first product.
     */
    String productId;
    String actType;
    /**
     * Unit price as text; it is replaced by the matched product's price and multiplied by the
     * quantity to give totalPrice.
     */
    String currentPrice;
    private String imageUrl;
    /**
     * Stock as text, which may be blank or "null", so it goes through normalizeStock before
     * Integer.valueOf.
     */
    String stock;
    /**
     * "addcart" makes the panel add to the cart; any other value makes it a quick buy.
     */
    String viewFlag;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    // All the spec items array
    ArrayList specGroups;
    private ArrayList currentSpecItems;
    // The seleted spec item for each spec title, which ready for select the
    // product

    Map specIdToValueId;
    // spec selection for all span goods
    Map packageSpecSelection;
    /**
     * Maps the package index, as a string, to a map of goods_id and product_id; it is sent as the
     * products field of a package buy.
     */
    Map productSelection;
    // package goods spec list
    Map packageSpecLists;

    private ArrayList packageSpecGroups;

    private TextView stockText;
    EditText numberEdit;
    TextView priceText;
    private Button buyButton;
    private ImageButton minusButton;
    private ImageButton plusButton;
    private TitleView titleView;
    private LinearLayout goodsListLayout;
    private RelativeLayout specContainer;
    int stockCount = 0;

    float totalPrice;
    /**
     * True while a cart request is in flight; BuyClickListener sets it and BuyResponseHandler
     * clears it.
     */
    boolean buying;
    int maxQuantity = 10000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.good_fastbuy, container, false);

        titleView = (TitleView) view.findViewById(R.id.titlebar);
        titleView.show("宝贝购买", "back", "", "");
        titleView.leftButton.setOnClickListener(new TitleBackListener(this));

        goodsListLayout = (LinearLayout) view.findViewById(R.id.goodslist);
        specContainer = (RelativeLayout) view.findViewById(R.id.promptlayout);

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_pic_loadding)
                .cacheInMemory(true).cacheOnDisk(true).build();

        specIdToValueId = new HashMap();
        packageSpecSelection = new HashMap();

        productSelection = new HashMap();
        packageSpecLists = new HashMap();
        // Arguments must be set. A missing key falls back to an empty value, except store, which
        // defaults to "0", and the JSON arrays, which default to empty.
        Bundle bundle = getArguments();
        // A malformed arrayspec or arrayproduct string throws here and skips every read after it,
        // leaving those fields unset.
        try {
            if (bundle.containsKey("arrayspec"))
                specArray = new JSONArray(bundle.getString("arrayspec"));
            else
                specArray = new JSONArray();
            if (bundle.containsKey("arrayproduct"))
                productArray = new JSONArray(bundle.getString("arrayproduct"));
            else
                productArray = new JSONArray();
            if (bundle.containsKey("goodname"))
                goodName = bundle.getString("goodname");
            else
                goodName = "";
            if (bundle.containsKey("goodid"))
                goodId = bundle.getString("goodid");
            else
                goodId = "";
            if (bundle.containsKey("act_type"))
                actType = bundle.getString("act_type");
            else
                actType = "";
            if (bundle.containsKey("currentprice"))
                currentPrice = bundle.getString("currentprice");
            else
                currentPrice = "";
            if (bundle.containsKey("imgurl"))
                imageUrl = bundle.getString("imgurl");
            else
                imageUrl = "";
            if (bundle.containsKey("store"))
                stock = bundle.getString("store");
            else
                stock = "0";
            if (bundle.containsKey("viewflag"))
                viewFlag = bundle.getString("viewflag");
            else
                viewFlag = "";

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Runs after the arguments are read because it builds the panel from them.
        showBuyPanel();

        return view;
    }

    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GoodsBuyFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GoodsBuyFragment");
	}

	@Override
    public void onDestroy() {
        // ImageLoader.getInstance is a shared singleton, so this clears its whole memory cache,
        // not just this screen's thumbnails.
        imageLoader.clearMemoryCache();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stops the loader's pending display tasks when the screen is no longer visible.
        imageLoader.stop();
        super.onStop();
    }

    private void showBuyPanel() {
        // Without an attached activity there is nothing to inflate into.
        if (getActivity() == null)
            return;

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.view_buy_panel, null);
        stockText = (TextView) layout.findViewById(R.id.text_buy_store);

        numberEdit = (EditText) layout.findViewById(R.id.text_buy_number);
        // Requests a digits keyboard; the field can still be left blank, which the listeners check
        // for.
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEdit.addTextChangedListener(new QuantityWatcher(this,
                numberEdit));

        priceText = (TextView) layout.findViewById(R.id.text_buy_price);
        buyButton = (Button) layout.findViewById(R.id.btn_buy);
        minusButton = (ImageButton) layout
                .findViewById(R.id.button_buy_minus);

        plusButton = (ImageButton) layout
                .findViewById(R.id.button_buy_plus);
        // A blank or "null" stock shows as 0.
        stockText.setText("库存："
                + Integer.valueOf(normalizeStock(stock)).toString() + "件");
        priceText.setText("￥" + AppUtils.decimal2s(String.valueOf(currentPrice)));
        // Starts at 1 when there is stock and at 0 otherwise; e.g. store "5" shows 1 and a blank
        // store shows 0.
        String quantity = "0";
        if (Integer.valueOf(normalizeStock(stock)).intValue() > 0)
            quantity = "1";
        numberEdit.setText(quantity);
        if (viewFlag.equals("addcart")) {
            buyButton.setText("加入购物车");
        } else {
            buyButton.setText("立即购买");
        }

        buyButton.setOnClickListener(new BuyClickListener(this));

        plusButton.setOnClickListener(new CountIncreaseListener(this));

        minusButton.setOnClickListener(new QuantityMinusListener(this));

        specContainer.addView(layout);

        // Any exception while building the cells is swallowed, which keeps the cells built so far
        // and skips the rest, including the product lookup.
        try {
            // A package gets one cell per good in productArray, each with its own spec groups;
            // otherwise one cell is built for this good.
            if (actType.equals("package")) {
                for (int i = 0; i < productArray.length(); i++) {
                    JSONObject tmp = productArray.getJSONObject(i);
                    String id = tmp.getString("goods_id");
                    String name = tmp.getString("name");
                    String image = tmp.getString("image");
                    // Created fresh for each good, so packageSpecLists holds each good's groups
                    // separately.
                    packageSpecGroups = new ArrayList();
                    GoodsCell gl = new GoodsCell(getActivity());
                    gl.setTag(id);
                    gl.nameView.setText(name);

                    // Square thumbnail a quarter of AppConfig.screenWidth wide, e.g. 720 gives
                    // 180×180.
                    int screenWidth = AppConfig.screenWidth / 4;

                    int scaleWidth = screenWidth;
                    int scaleHeight = screenWidth;
                    Log.i("image===", "scaleWidth=" + scaleWidth + "scaleHeight="
                            + scaleHeight);
                    ViewGroup.LayoutParams params = gl.imageView
                            .getLayoutParams();
                    params.width = scaleWidth;
                    params.height = scaleHeight;
                    gl.imageView.setLayoutParams(params);
                    imageLoader.displayImage(image, gl.imageView,
                            displayOptions);
                    if (specArray != null && specArray.length() > 0) {
                        for (int j = 0; j < specArray.length(); j++) {
                            JSONObject spectmp = specArray.getJSONObject(j);
                            String specGoodsId = spectmp.getString("goods_id");
                            JSONArray order = new JSONArray();

                            if (!spectmp.isNull("items")) {
                                order = spectmp.getJSONArray("items");
                            }
                            // Only the first spec entry with this good's goods_id is used, and the
                            // break below ends the search.
                            if (specGoodsId.equals(id)) {
                                if (order.length() > 0) {
                                    Map choiceSpec = new HashMap();
                                    for (int k = 0; k < order.length(); k++) {
                                        JSONObject spectmp2 = order
                                                .getJSONObject(k);
                                        String specId = spectmp2
                                                .getString("spec_id");
                                        TextView t = new TextView(getActivity());
                                        t.setText(spectmp2
                                                .getString("spec_name"));
                                        gl.specLayout.addView(t);
                                        SpecRadioGroup group = new SpecRadioGroup(
                                                getActivity());
                                        // The group id carries the good's numeric goods_id and the
                                        // tag carries the 1-based spec position; a non-numeric
                                        // goods_id throws and ends the build.
                                        group.setId(Integer.valueOf(specGoodsId));
                                        group.setTag(Integer.valueOf(k + 1));
                                        group.setmCellHeight(40);
                                        group.setmCellWidth(100);
                                        JSONArray spectmp3 = spectmp2
                                                .getJSONArray("option");
                                        currentSpecItems = new ArrayList();
                                        for (int l = 0; l < spectmp3.length(); l++) {
                                            JSONObject specVa = spectmp3
                                                    .getJSONObject(l);
                                            RadioButton button = new RadioButton(
                                                    getActivity());
                                            // Button ids start at 1, so a checked id minus 1 is
                                            // the option's index in currentSpecItems.
                                            button.setId(l + 1);
                                            button.setSingleLine(true);
                                            // The tag holds the option's private spec value id,
                                            // which is the value used to match products.
                                            button.setTag(specVa
                                                    .getString(SpecKeys.privateSpecValueIdKey));
                                            button.setText(specVa
                                                    .getString(SpecKeys.specValueKey));
                                            button.setBackgroundResource(R.drawable.spec_button_selector);
                                            button.setButtonDrawable(getResources()
                                                    .getDrawable(
                                                            android.R.color.transparent));
                                            button.setPadding(
                                                    DipUtil.dip2px(
                                                            getActivity(), 5),
                                                    button.getPaddingTop(),
                                                    button.getPaddingRight(),
                                                    button.getPaddingBottom());
                                            // The first option is checked by default, and its
                                            // value seeds the selection below.
                                            if (l == 0) {
                                                group.check(button.getId());
                                                button.setChecked(true);
                                            }
                                            group.addView(button);
                                            ProductSpecValue productSpec = new ProductSpecValue(
                                                    specVa.getString(SpecKeys.specValueIdKey),
                                                    specVa.getString(SpecKeys.specValueKey),
                                                    specVa.getString(SpecKeys.privateSpecValueIdKey),
                                                    specId);
                                            currentSpecItems
                                                    .add(productSpec);
                                        }

                                        packageSpecGroups
                                                .add(currentSpecItems);
                                        group.setOnCheckedChangeListener(new PackageSpecCheckListener(
                                                this));
                                        gl.specLayout.addView(group);

                                        // Takes the first option of the group just added; for k =
                                        // 0 it is stored under key "1".
                                        ProductSpecValue defaultSpec = (ProductSpecValue) ((ArrayList) packageSpecGroups
                                                .get(packageSpecGroups.size() - 1))
                                                .get(0);
                                        choiceSpec.put(String.valueOf(k + 1),
                                                defaultSpec
                                                        .getPrivateSpecValueId()
                                                        .toString());
                                        // Put again after each group with the same map object, so
                                        // the entry ends up holding every group's default.
                                        packageSpecSelection.put(specGoodsId,
                                                choiceSpec);
                                    }

                                } else
                                    gl.specTitleView.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                    // A good with no matching spec entry still gets an empty group list here.
                    packageSpecLists.put(id, packageSpecGroups);
                    goodsListLayout.addView(gl);
                }

                // Resolves each good's default selections to a product, so productSelection is
                // filled before any tap.
                fillPackageProducts(packageSpecSelection);
            } else {
                GoodsCell gl = new GoodsCell(getActivity());
                gl.setTag(goodId);
                gl.nameView.setText(goodName);
                int screenWidth = AppConfig.screenWidth / 4;

                int scaleWidth = screenWidth;
                int scaleHeight = screenWidth;
                Log.i("image===", "scaleWidth=" + scaleWidth + "scaleHeight="
                        + scaleHeight);
                ViewGroup.LayoutParams params = gl.imageView.getLayoutParams();
                params.width = scaleWidth;
                params.height = scaleHeight;
                gl.imageView.setLayoutParams(params);
                imageLoader.displayImage(imageUrl, gl.imageView,
                        displayOptions);
                // Joins the first-option ids of all groups with commas, e.g. "11,21" for two
                // groups whose first options have ids 11 and 21; selectProductBySpec builds the
                // same form for comparison.
                String select_spec = "";
                if (specArray != null && specArray.length() > 0) {
                    this.specGroups = new ArrayList();
                    for (int j = 0; j < specArray.length(); j++) {
                        JSONObject spectmp = specArray.getJSONObject(j);
                        TextView t = new TextView(getActivity());
                        t.setText(spectmp.getString("spec_name"));
                        gl.specLayout.addView(t);
                        SpecRadioGroup group = new SpecRadioGroup(getActivity());
                        group.setTag(Integer.valueOf(j + 1));
                        // Cell size here is converted from dp, unlike the raw 40 and 100 in the
                        // package branch.
                        group.setmCellHeight(DensityUtil.dip2px(getActivity(),
                                40));
                        group.setmCellWidth(DensityUtil.dip2px(getActivity(),
                                100));
                        String specId = spectmp.getString("spec_id");
                        JSONArray spectmp3 = spectmp.getJSONArray("option");
                        currentSpecItems = new ArrayList();
                        for (int k = 0; k < spectmp3.length(); k++) {
                            JSONObject specVa = spectmp3.getJSONObject(k);
                            RadioButton button = new RadioButton(getActivity());
                            button.setId(k + 1);
                            button.setTag(specVa
                                    .getString(SpecKeys.privateSpecValueIdKey));
                            button.setText(specVa
                                    .getString(SpecKeys.specValueKey));
                            button.setBackgroundResource(R.drawable.spec_button_selector);
                            button.setButtonDrawable(getResources().getDrawable(
                                    android.R.color.transparent));
                            button.setPadding(
                                    DipUtil.dip2px(getActivity(), 5),
                                    button.getPaddingTop(),
                                    button.getPaddingRight(),
                                    button.getPaddingBottom());
                            if (k == 0) {
                                group.check(button.getId());
                                button.setChecked(true);
                            }
                            group.addView(button);
                            ProductSpecValue productSpec = new ProductSpecValue(
                                    specVa.getString(SpecKeys.specValueIdKey),
                                    specVa.getString(SpecKeys.specValueKey),
                                    specVa.getString(SpecKeys.privateSpecValueIdKey),
                                    specId);
                            currentSpecItems.add(productSpec);

                            if (k == 0) {
                                // The last group adds no trailing comma.
                                if (j == specArray.length() - 1) {
                                    select_spec = select_spec
                                            + specVa.getString(SpecKeys.privateSpecValueIdKey);
                                } else {
                                    select_spec = select_spec
                                            + specVa.getString(SpecKeys.privateSpecValueIdKey) + ",";
                                }
                            }
                        }
                        group.setOnCheckedChangeListener(new GoodsSpecCheckListener(
                                this));
                        gl.specLayout.addView(group);
                        specGroups.add(currentSpecItems);
                        String key = String.valueOf(j + 1);
                        // This is the button checked at k = 0, whose id is 1, so the lookup below
                        // reads index 0.
                        int checkedId = group.getCheckedRadioButtonId();
                        ProductSpecValue defaultSpec = (ProductSpecValue) currentSpecItems.get(
                                checkedId - 1);
                        specIdToValueId.put(key, defaultSpec
                                .getPrivateSpecValueId().toString());

                    }

                    // Loads the price, stock and product id for the default options.
                    selectProductBySpec(select_spec);
                } else {
                    // Without specs the first product is used; an empty productArray throws, the
                    // outer catch swallows it, and productId stays unset.
                    productId = productArray.getJSONObject(0)
                            .getString("product_id");
                    gl.specTitleView.setVisibility(View.GONE);
                }
                goodsListLayout.addView(gl);
            }
        } catch (Exception e) {

        }
    }

    // Picks, for each package good, the product whose specs match the selection
    void fillPackageProducts(Map packageSpec) {
        // Here productArray entries are goods, each with a product list. A product's spec_desc
        // order defines positions "1", "2", ..., and the product matches when its position map
        // serialises to the same string as the good's selection map.
        try {
            int i;
            for (i = 0; i < productArray.length(); i++) {
                JSONObject goods = productArray.getJSONObject(i);
                String id = goods.getString("goods_id");
                String userChoice = AppUtils.simpleMapToJsonStr((Map) packageSpec
                        .get(id));
                JSONArray productList = goods
                        .getJSONArray("product");
                for (int j = 0; j < productList.length(); j++) {
                    JSONObject product = productList.getJSONObject(j);
                    JSONArray specs = product.getJSONArray("spec_desc");
                    Map spec = new HashMap();
                    for (int k = 0; k < specs.length(); k++) {
                        JSONObject item = specs.getJSONObject(k);
                        spec.put(String.valueOf(k + 1),
                                item.getString("private_spec_value_id"));
                    }
                    // The match compares serialised strings, so both maps need the same keys and
                    // the same value strings.
                    String specInfo = AppUtils.simpleMapToJsonStr(spec);

                    if (userChoice.equals(specInfo)) {
                        Map product_info = new HashMap();
                        product_info.put("goods_id", id);
                        product_info.put("product_id",
                                product.getString("product_id"));
                        // Keyed by the good's index in productArray, not by its goods_id; a good
                        // with no match keeps whatever entry its index already had.
                        productSelection.put(String.valueOf(i), product_info);
                        break;
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current stock, or "0" when the given value is blank or "null".
     */
    String normalizeStock(String value) {
        if (value == null || value.equals("") || value.equals("null")) {
            return "0";
        }
        // Returns the stock field; each call shown passes that same field as value.
        return this.stock;
    }

    // Finds the product for the comma-joined spec value ids and updates stock and price
    void selectProductBySpec(String specValueIdItems) {
        // An empty id string or an empty productArray leaves price, stock and productId as they
        // were.
        if (specValueIdItems.length() > 0 && productArray.length() > 0) {
            for (int k = 0; k < productArray.length(); k++) {
                try {
                    JSONArray item = productArray.getJSONObject(k)
                            .getJSONArray("spec_desc");
                    String tmpProductId = "";
                    // Joins spec_desc's private ids in order with commas, e.g. "11,21", the same
                    // form as select_spec in showBuyPanel.
                    for (int i = 0; i < item.length(); i++) {
                        JSONObject spectmp2 = item.getJSONObject(i);
                        if (i == item.length() - 1) {
                            tmpProductId = tmpProductId
                                    + spectmp2
                                    .getString("private_spec_value_id");
                        } else {
                            tmpProductId = tmpProductId
                                    + spectmp2
                                    .getString("private_spec_value_id")
                                    + ",";
                        }
                    }
                    // The first product whose joined ids equal the argument wins.
                    if (tmpProductId.equals(specValueIdItems)) {
                        productId = productArray.getJSONObject(k)
                                .getString("product_id");
                        currentPrice = productArray.getJSONObject(k)
                                .getString("price");
                        // The quantity and price steps below use this product's store.
                        this.stock = productArray.getJSONObject(k).getString(
                                "store");

                        // A zero or blank quantity is raised to 1 on a match, then clamped to
                        // stock, so zero stock puts it back to 0.
                        if (numberEdit.getText().toString().trim().equals("")
                                || Integer.valueOf(numberEdit.getText().toString()).intValue() == 0)
                            numberEdit.setText("1");

                        if (Integer.valueOf(numberEdit.getText().toString())
                                .intValue() > Integer.valueOf(
                                normalizeStock(this.stock)).intValue())
                            numberEdit.setText(Integer.valueOf(
                                    normalizeStock(this.stock)).toString());

                        stockText.setText("库存:"
                                + Integer.valueOf(
                                normalizeStock(this.stock))
                                .toString() + "件");

                        // For example, quantity 2 at price "9.90" gives 19.8 before formatting.
                        totalPrice = Integer.valueOf(numberEdit.getText().toString()).intValue() * Float.valueOf(currentPrice);
                        priceText.setText("￥" + AppUtils.decimal2s(String.valueOf(totalPrice)));
                        break;
                    }

                } catch (JSONException e) {
                    // A malformed product is skipped and the search continues with the next one.
                    e.printStackTrace();
                }

            }
        }
    }

}
