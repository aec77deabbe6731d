CREATE TABLE categories (id INTEGER PRIMARY KEY, category TEXT NOT NULL, unit TEXT NOT NULL);
CREATE TABLE products (id INTEGER PRIMARY KEY, category TEXT NOT NULL, product TEXT NOT NULL, is_in_fridge INTEGER NOT NULL, is_in_cart INTEGER NOT NULL, amount INTEGER NOT NULL, is_starred INTEGER NOT NULL, banned INTEGER NOT NULL);
CREATE TABLE recipe_categories_global (id INTEGER PRIMARY KEY, category_global TEXT NOT NULL);
CREATE TABLE recipe_category_local (id INTEGER PRIMARY KEY, category_global TEXT NOT NULL, category_local TEXT NOT NULL, banned INTEGER NOT NULL);
CREATE TABLE recipes (id INTEGER PRIMARY KEY, category_global TEXT NOT NULL, category_local TEXT NOT NULL, recipe_name TEXT NOT NULL, recipe TEXT NOT NULL, recipe_value TEXT NOT NULL, time TEXT NOT NULL, is_starred INTEGER NOT NULL, actions TEXT NOT NULL, source TEXT NOT NULL, calories TEXT NOT NULL, proteins TEXT NOT NULL, fats TEXT NOT NULL, carboh TEXT NOT NULL, banned INTEGER NOT NULL);
CREATE TABLE measures (id INTEGER PRIMARY KEY, product TEXT NOT NULL, cup_250 TEXT NOT NULL, cup_200 TEXT NOT NULL, tablespoon TEXT NOT NULL, teaspoon TEXT NOT NULL, piece TEXT NOT NULL);
CREATE TABLE advices (id INTEGER PRIMARY KEY, title TEXT NOT NULL, text TEXT NOT NULL);
