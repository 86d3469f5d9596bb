/*
 * Holds one category: title, slug, cover and a list of ProductModel entries. CategoryList and
 * ProductsList both wrap lists of CategoryModel under different names, each with BaseModel's reply
 * fields.
 */
package com.dji.store.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryModel {
    private String title;
    private String slug;
    private CoverEntity cover;
    private ArrayList<ProductModel> products;

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public CoverEntity getCover() {
        return cover;
    }

    public ArrayList<ProductModel> getProducts() {
        return products;
    }

    public static class CategoryList extends BaseModel {
        private List<CategoryModel> categoryList;

        public List<CategoryModel> getCategoryList() {
            return categoryList;
        }
    }

    /**
     * Its entries are CategoryModel, not ProductModel, each carrying its own products.
     */
    public static class ProductsList extends BaseModel {
        private List<CategoryModel> productsList;

        public List<CategoryModel> getProductsList() {
            return productsList;
        }
    }
}
